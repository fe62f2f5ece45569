/*
 * Holds one dictionary entry as an Integer id and a String title, each with an ApiField key
 * matching its field name and plain accessors.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 字典
 * 
 */
public class Dictionary extends Response{

	@ApiField("DicId")
	private Integer DicId;
	@ApiField("DicTitle")
	private String DicTitle;
	public Integer getDicId() {
		return DicId;
	}
	public void setDicId(Integer dicId) {
		DicId = dicId;
	}
	public String getDicTitle() {
		return DicTitle;
	}
	public void setDicTitle(String dicTitle) {
		DicTitle = dicTitle;
	}

}
