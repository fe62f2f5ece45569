package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetRefreshTimesResponse;

public class GetRefreshTimesRequest extends BaseRequest<GetRefreshTimesResponse> {

	public GetRefreshTimesRequest() {
		super("common", "getrefreshtimes", GetRefreshTimesResponse.class);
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
