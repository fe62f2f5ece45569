/*
 * Handles a resend of the reset code. On what 0 it confirms with a toast and otherwise shows the
 * failure, unless the page is finishing.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 重新发送验证码的结果 */
final class FindValiSmsHandler extends Handler {
	final FindValiActivity activity;

	FindValiSmsHandler(FindValiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
