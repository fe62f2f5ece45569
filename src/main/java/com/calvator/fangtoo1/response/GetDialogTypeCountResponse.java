/*
 * Response carrying a list of KeyValuePair entries under the key "Data". The getter returns the
 * stored list itself, so a caller's changes to it show up in this object.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.KeyValuePair;
import com.calvator.fangtoo1.parser.ApiField;

import java.util.List;

public class GetDialogTypeCountResponse extends BaseResponse {
	@ApiField("Data")
	private List<KeyValuePair> Data;

	public List<KeyValuePair> getData() {
		return Data;
	}

	public void setData(List<KeyValuePair> data) {
		Data = data;
	}
}
