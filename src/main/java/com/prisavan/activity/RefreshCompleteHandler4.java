/*
 * Ends the pull-to-refresh state of RefreshRecordActivity's list on every message, whatever its
 * code or payload.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

class RefreshCompleteHandler4 extends Handler {
	final RefreshRecordActivity activity;

	RefreshCompleteHandler4(RefreshRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.refreshListView.onRefreshComplete();
	}
}
