/*
 * Handles the reply to the verification-code request and drives the resend countdown with
 * self-posted messages. Success disables the button and starts at 60. Each tick shows the seconds
 * left until 0 re-enables it.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 验证码已发送：60秒内不能再次获取，按秒倒数 */
final class GetCodeHandler extends Handler {
	/**
	 * Countdown message code. It is kept apart from 0, which is handled as the request's success
	 * reply.
	 */
	static final int TICK = 100;
	final RegisterActivity activity;

	GetCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == TICK) {
			// Example: arg1 60 shows "60秒后重新获取" and schedules 59 one second later. After 60 ticks
			// arg1 reaches 0, and the button gets its text back and is enabled again.
			if (msg.arg1 > 0) {
				activity.validCodeView.setText(msg.arg1 + "秒后重新获取");
				sendMessageDelayed(obtainMessage(TICK, msg.arg1 - 1, 0), 1000);
			} else {
				activity.validCodeView.setText("获取验证码");
				activity.validCodeView.setEnabled(true);
			}
		} else if (msg.what == 0) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
			activity.validCodeView.setEnabled(false);
			// The first tick is sent at once, so the countdown text replaces the button text
			// immediately.
			sendMessage(obtainMessage(TICK, 60, 0));
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
