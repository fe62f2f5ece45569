/*
 * Handles the code check. On what 0 it moves to setting a new password. Otherwise it shows the
 * failure, unless the page is finishing.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** 验证码正确时去设置新密码 */
final class FindValiVerifyHandler extends Handler {
	final FindValiActivity activity;

	FindValiVerifyHandler(FindValiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			activity.goToSetPassword();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
