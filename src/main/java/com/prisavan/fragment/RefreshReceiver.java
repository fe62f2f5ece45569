/*
 * Reloads the home tab's conversation list on each broadcast it receives, skipping it while the
 * fragment is detached from its activity.
 */
package com.prisavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 会话有变化时刷新首页的会话列表
 */
final class RefreshReceiver extends BroadcastReceiver {
	final TabHome tab;

	RefreshReceiver(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (tab.getActivity() != null) {
			tab.loadUnreadMessages();
		}
	}
}
