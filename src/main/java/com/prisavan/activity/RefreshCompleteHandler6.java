/*
 * Ends SecondHouseActivity's pull-to-refresh state on every message, ignoring its code and
 * payload.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

class RefreshCompleteHandler6 extends Handler {
	final SecondHouseActivity activity;

	RefreshCompleteHandler6(SecondHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pullListView.onRefreshComplete();
	}
}
