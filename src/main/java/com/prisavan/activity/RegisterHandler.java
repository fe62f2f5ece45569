/*
 * On code 0 while the activity is live, shows a success toast and calls goToLogin; any other code
 * goes to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 注册成功后回登录页 */
final class RegisterHandler extends Handler {
	final RegisterActivity activity;

	RegisterHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "注册成功，请登录", Toast.LENGTH_SHORT).show();
			activity.goToLogin();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
