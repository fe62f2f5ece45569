/*
 * Turns a message into a grab request. Unless the activity is finishing, it shows loading and
 * calls fetchData with msg.what as the category (0 or 1).
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** what 为类别（0 求购，1 求租）：抢一个该类客户 */
final class EmptyMessageHandler extends Handler {
	final GrabCustomerActivity activity;

	EmptyMessageHandler(GrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Checked first so a message still queued after the page closes starts no request.
		if (activity.isFinishing()) {
			return;
		}
		activity.showLoading();
		activity.fetchData(msg.what);
	}
}
