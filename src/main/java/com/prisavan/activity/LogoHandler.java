/*
 * Runs on the UI thread after the launch screen decides. A finishing activity ignores the message,
 * and any what other than 0 opens the login page and closes this one.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 0：用保存的账号自动登录；1：打开登录页
 */
final class LogoHandler extends Handler {
	final LogoActivity activity;

	LogoHandler(LogoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			activity.performLogin(activity.account, activity.password);
		} else {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
		}
	}
}
