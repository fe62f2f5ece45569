/*
 * Sets auto-refresh through an int open flag sent as given; the reply holds only Code and Message.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class SetAutoRefreshRequest extends BaseRequest<BaseResponse> {

	public SetAutoRefreshRequest() {
		super("common", "setautorefresh", BaseResponse.class);
	}

	public void setOpen(int open) {
		put("open", open);
	}
}
