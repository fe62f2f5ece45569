package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetListMessageResponse;

public class GetListBeforeMessageRequest extends BaseRequest<GetListMessageResponse> {

	public GetListBeforeMessageRequest() {
		super("msg", "getlistbeforemessage", GetListMessageResponse.class);
	}

	public void setUserId(long userId) {
		put("userId", userId);
	}

	public void setDialogId(long dialogId) {
		put("dialogId", dialogId);
	}

	public void setBeginId(long beginId) {
		put("beginId", beginId);
	}
}
