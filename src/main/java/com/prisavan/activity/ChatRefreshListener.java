/*
 * Pull-to-refresh listener on the message list. It only calls activity.loadHistory() and does not
 * end the refresh itself.
 */
package com.prisavan.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the message list down loads older messages.
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ChatActivity activity;

	ChatRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHistory();
	}
}
