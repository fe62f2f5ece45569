/*
 * Lists the messages of one dialog for a user, with no starting id, into GetListMessageResponse.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetListMessageResponse;

public class GetListMessageRequest extends BaseRequest<GetListMessageResponse> {

	public GetListMessageRequest() {
		super("msg", "getlistmessage", GetListMessageResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setDialogId(long dialogId) {
		put("dialogId", dialogId);
	}
}
