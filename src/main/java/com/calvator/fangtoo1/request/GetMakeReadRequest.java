/*
 * Marks one dialog of a user as read; the reply holds only Code and Message.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class GetMakeReadRequest extends BaseRequest<BaseResponse> {

	public GetMakeReadRequest() {
		super("msg", "makeread", BaseResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setDialogId(long dialogId) {
		put("dialogId", dialogId);
	}
}
