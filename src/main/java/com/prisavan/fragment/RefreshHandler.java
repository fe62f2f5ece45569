/*
 * Ends the home tab's pull-down refresh on any message, unless the fragment is already detached.
 */
package com.prisavan.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 下拉刷新结束
 */
final class RefreshHandler extends Handler {
	final TabHome tab;

	RefreshHandler(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		if (tab.getActivity() != null) {
			tab.refreshLayout.refreshComplete();
		}
	}
}
