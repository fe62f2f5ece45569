/*
 * Whenever a broadcast arrives, refreshes the home tab's reconnect hint with the dispatcher's
 * current connection state.
 */
package com.prisavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisavan.message.MessageDispatcher;

/**
 * 连接状态变化时更新重连提示
 */
final class ConnectionReceiver extends BroadcastReceiver {
	final TabHome tab;

	ConnectionReceiver(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Skipped once the tab is no longer attached to its page.
		if (tab.getActivity() != null) {
			tab.updateConnectionStatus(MessageDispatcher.getConnectionState());
		}
	}
}
