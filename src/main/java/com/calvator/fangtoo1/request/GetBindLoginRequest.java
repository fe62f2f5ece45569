/*
 * Bind-login call on the msg family that sends a client id with the broker's id and account; the
 * reply is parsed into GetBindLoginResponse.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetBindLoginResponse;

public class GetBindLoginRequest extends BaseRequest<GetBindLoginResponse> {

	public GetBindLoginRequest() {
		super("msg", "bindlogin", GetBindLoginResponse.class);
	}

	public void setClientId(String clientId) {
		put("clientId", clientId);
	}

	public void setBrokerId(long brokerId) {
		put("brokerId", brokerId);
	}

	public void setBrokerAccount(String brokerAccount) {
		put("brokerAccount", brokerAccount);
	}
}
