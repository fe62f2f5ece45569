/*
 * Registers an account with a name, phone, password and city code; the password key is lowercase
 * "password", and the reply holds only Code and Message.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class GetRegistRequest extends BaseRequest<BaseResponse> {

	public GetRegistRequest() {
		super("common", "regist", BaseResponse.class);
	}

	public void setAccount(String account) {
		put("account", account);
	}

	public void setCustName(String custName) {
		put("custName", custName);
	}

	public void setTel(String tel) {
		put("tel", tel);
	}

	public void setPassword(String password) {
		put("password", password);
	}

	public void setCityCode(String cityCode) {
		put("cityCode", cityCode);
	}
}
