/*
 * Response carrying one Login object under the key "Data", added to whatever BaseResponse holds.
 */
package com.calvator.fangtoo1.response;

import com.calvator.fangtoo1.model.Login;
import com.calvator.fangtoo1.parser.ApiField;

public class GetBindLoginResponse extends BaseResponse{
	@ApiField("Data")
	private Login Data;

	public Login getData() {
		return Data;
	}

	public void setData(Login data) {
		Data = data;
	}
}
