package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetAutoRefreshResponse;

public class GetAutoRefreshRequest extends BaseRequest<GetAutoRefreshResponse> {

	public GetAutoRefreshRequest() {
		super("common", "getautorefresh", GetAutoRefreshResponse.class);
	}

	public void setCityName(String cityName) {
		put("cityName", cityName);
	}

	public void setCustId(String custId) {
		put("custId", custId);
	}

	public void setToken(String token) {
		put("token", token);
	}
}
