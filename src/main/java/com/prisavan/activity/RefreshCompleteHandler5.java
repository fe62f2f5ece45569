/*
 * Ends RentalActivity's pull-to-refresh state on every message, ignoring its code and payload.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

class RefreshCompleteHandler5 extends Handler {
	final RentalActivity activity;

	RefreshCompleteHandler5(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.listView.onRefreshComplete();
	}
}
