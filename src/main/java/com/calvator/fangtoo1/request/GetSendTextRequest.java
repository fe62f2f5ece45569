/*
 * Sends one message with its sender, receiver and dialog data, plus a title and content for each
 * side. GetSendAudioRequest takes on every setter here and changes only the method name.
 */
package com.calvator.fangtoo1.request;

import com.calvator.fangtoo1.response.GetSendMessageResponse;

public class GetSendTextRequest extends BaseRequest<GetSendMessageResponse> {

	public GetSendTextRequest() {
		super("msg", "sendtext", GetSendMessageResponse.class);
	}

	public void setFrom(long from) {
		put("from", from);
	}

	public void setTo(long to) {
		put("to", to);
	}

	public void setTotype(int totype) {
		put("totype", totype);
	}

	/**
	 * "dialogid" and "dialogtype" are all-lowercase keys here, unlike the "dialogId" the other msg
	 * requests send.
	 */
	public void setDialogid(long dialogid) {
		put("dialogid", dialogid);
	}

	public void setText(String text) {
		put("text", text);
	}

	public void setDialogtype(int dialogtype) {
		put("dialogtype", dialogtype);
	}

	public void setDialogkey(String dialogkey) {
		put("dialogkey", dialogkey);
	}

	public void setMyTitle(String myTitle) {
		put("myTitle", myTitle);
	}

	public void setMyContent(String myContent) {
		put("myContent", myContent);
	}

	public void setOtherTitle(String otherTitle) {
		put("otherTitle", otherTitle);
	}

	public void setOtherContent(String otherContent) {
		put("otherContent", otherContent);
	}
}
