/*
 * Success needs no action here; any other code is passed with its message to
 * BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** DelayedMessageThread3 的结果：失败时提示 */
final class RefreshCompleteHandler2 extends Handler {
	final HasGrabHouseActivity activity;

	RefreshCompleteHandler2(HasGrabHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
