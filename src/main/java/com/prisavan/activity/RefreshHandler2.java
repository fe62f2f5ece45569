/*
 * Does nothing on code 0; every other code goes with its message to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** SendMessageThread 的结果：失败时提示 */
final class RefreshHandler2 extends Handler {
	final HasGrabCustomerActivity activity;

	RefreshHandler2(HasGrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
