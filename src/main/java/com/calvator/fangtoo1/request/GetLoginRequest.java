/*
 * Password login on the common family; the password goes under "passWord", unlike
 * GetRegistRequest, which uses "password".
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetLoginResponse;

public class GetLoginRequest extends BaseRequest<GetLoginResponse> {

	public GetLoginRequest() {
		super("common", "login", GetLoginResponse.class);
	}

	public void setAccount(String account) {
		put("account", account);
	}

	public void setPassWord(String passWord) {
		put("passWord", passWord);
	}

	public void setMobileCode(String mobileCode) {
		put("mobileCode", mobileCode);
	}
}
