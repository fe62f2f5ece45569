/*
 * Ends NewHouseActivity's pull-to-refresh state on every message, ignoring what and obj.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 收起列表的刷新状态。
 */
class ReloadCallback2 extends Handler {

	final NewHouseActivity activity;

	ReloadCallback2(NewHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.refreshListView.onRefreshComplete();
	}
}
