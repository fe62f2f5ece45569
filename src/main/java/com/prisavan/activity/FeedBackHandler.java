/*
 * Handles the feedback reply. On what 0 it thanks the user and closes the page. Any other code
 * goes to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 反馈已提交时关闭页面；页面已关闭则不再处理 */
final class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the activity's exited flag is set are dropped, including
		// failures.
		if (activity.exited) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "感谢您的反馈", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
