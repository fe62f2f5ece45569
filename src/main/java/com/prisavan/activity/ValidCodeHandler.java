/*
 * After the SMS code check, code 0 lets RegisterActivity submit the form, and any other code goes
 * to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** 验证码正确时提交注册 */
final class ValidCodeHandler extends Handler {
	final RegisterActivity activity;

	ValidCodeHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			activity.submitForm();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
