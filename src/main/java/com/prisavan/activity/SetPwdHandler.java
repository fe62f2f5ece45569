/*
 * Handles the set-new-password reply. what 0 shows a toast and goes to login; any other code goes
 * to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 新密码已设置：回登录页 */
final class SetPwdHandler extends Handler {
	final SetNewPwdActivity activity;

	SetPwdHandler(SetNewPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives while the screen is finishing is dropped, so no toast or navigation
		// follows.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "密码已重置，请登录", Toast.LENGTH_SHORT).show();
			activity.goToLogin();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
