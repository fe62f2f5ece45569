/*
 * Auto-login call taking a mobile code and a customer id.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetAutoLoginResponse;

public class GetAutoLoginRequest extends BaseRequest<GetAutoLoginResponse> {

	public GetAutoLoginRequest() {
		super("common", "autologin", GetAutoLoginResponse.class);
	}

	public void setMobileCode(String mobileCode) {
		put("mobileCode", mobileCode);
	}

	/**
	 * Overloads the inherited String setter; both write the "custId" key, so the later call wins.
	 */
	public void setCustId(long custId) {
		put("custId", custId);
	}
}
