/*
 * Removes one dialog from a user's list on the msg family; the reply holds only Code and Message.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.BaseResponse;

public class GetRemoveDialogRequest extends BaseRequest<BaseResponse> {

	public GetRemoveDialogRequest() {
		super("msg", "removedialog", BaseResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setDialogId(long dialogId) {
		put("dialogId", dialogId);
	}
}
