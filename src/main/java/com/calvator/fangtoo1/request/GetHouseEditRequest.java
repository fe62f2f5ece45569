package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetHouseEditResponse;

public class GetHouseEditRequest extends BaseRequest<GetHouseEditResponse> {

	public GetHouseEditRequest() {
		super("trade", "gethouseedit", GetHouseEditResponse.class);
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

	public void setHouseid(String houseid) {
		put("houseid", houseid);
	}

	/** 租房 */
	public void isLease() {
		setApi("lease", "gethouseedit");
	}
}
