/*
 * Holds one listing image record whose getPic joins Path and FileName, two fields that have
 * setters but no getters of their own.
 */
package com.calvator.fangtoo1.model;

import com.calvator.fangtoo1.Response;
import com.calvator.fangtoo1.parser.ApiField;

/**
 * 标准房源详情图片
 * 
 */
public class HouseImg extends Response {

	@ApiField("ResId")
	private Long ResId;// 图片id
	@ApiField("Title")
	private String Title;
	@ApiField("Category")
	private String Category;//图片所属类型
	@ApiField("Path")
	private String Path;

	@ApiField("FileName")
	private String FileName;

	public Long getResId() {
		return ResId;
	}

	public void setResId(Long resId) {
		ResId = resId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setPath(String path) {
		this.Path = path;
	}

	public void setFileName(String fileName) {
		this.FileName = fileName;
	}
	
	/**
	 * Concatenates with no separator, so Path "img/" and FileName "a.jpg" give "img/a.jpg"; a null
	 * part appears in the result as the text null.
	 */
	public String getPic(){
		return Path+FileName;
	}

	public String getCategory() {
		return Category;
	}

	public void setCategory(String category) {
		Category = category;
	}
}
