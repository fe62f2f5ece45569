package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetRegResponse;

public class GetRegRequest extends BaseRequest<GetRegResponse> {

	public GetRegRequest() {
		super("common", "getcustinfo", GetRegResponse.class);
	}

	public void setCityName(String cityName) {
		put("cityName", cityName);
	}

	public void setToken(String token) {
		put("token", token);
	}

	public void setCustId(String custId) {
		put("custId", custId);
	}
}
