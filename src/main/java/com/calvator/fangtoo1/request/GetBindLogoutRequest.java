/*
 * Bind-logout call on the msg family; it sends the broker id and client id and gets back only Code
 * and Message.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class GetBindLogoutRequest extends BaseRequest<BaseResponse> {

	public GetBindLogoutRequest() {
		super("msg", "bindlogout", BaseResponse.class);
	}

	public void setBrokerId(long brokerId) {
		put("brokerId", brokerId);
	}

	public void setClientId(String clientId) {
		put("clientId", clientId);
	}
}
