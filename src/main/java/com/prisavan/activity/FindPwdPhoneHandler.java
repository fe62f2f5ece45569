/*
 * Handles the reply to sending a password-reset code. On what 0 it moves to code entry. Otherwise
 * it shows the failure, unless the page is finishing.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** 验证码已发送时去输入验证码 */
final class FindPwdPhoneHandler extends Handler {
	final FindPwdPhoneActivity activity;

	FindPwdPhoneHandler(FindPwdPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			activity.goToValidation();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
