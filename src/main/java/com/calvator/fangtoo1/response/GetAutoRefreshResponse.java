/*
 * Response holding one Integer flag, tagged with the key "Open", on top of whatever BaseResponse
 * carries.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.parser.ApiField;

public class GetAutoRefreshResponse extends BaseResponse {

	@ApiField("Open")
	private Integer Open;  //自动刷新

	public Integer getOpen() {
		return Open;
	}

	public void setOpen(Integer open) {
		Open = open;
	}
	
}
