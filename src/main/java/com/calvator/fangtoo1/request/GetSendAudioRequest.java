/*
 * Audio variant of the text send call that adds a len parameter.
 */
package com.calvator.fangtoo1.request;

public class GetSendAudioRequest extends GetSendTextRequest {

	public GetSendAudioRequest() {
		setApi("msg", "sendaudio");
	}

	public void setLen(int len) {
		put("len", len);
	}
}
