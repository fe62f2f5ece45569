package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class SetAutoRefreshRequest extends BaseRequest<BaseResponse> {

	public SetAutoRefreshRequest() {
		super("common", "setautorefresh", BaseResponse.class);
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

	public void setOpen(int open) {
		put("open", open);
	}
}
