package com.prisavan.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Shows the messages read from the database: sets the adapter, keeps the row in view (the last
 * row on a first load, else the first of the rows read before) and lets the list be pulled down
 * for older messages.
 */
class ListRefreshRunnable implements Runnable {
	final ChatActivity activity;
	final int startRow;
	final int pageSize;
	final boolean rowIsStart;

	ListRefreshRunnable(ChatActivity activity, int startRow, int pageSize, boolean rowIsStart) {
		this.activity = activity;
		this.startRow = startRow;
		this.pageSize = pageSize;
		this.rowIsStart = rowIsStart;
	}

	@Override
	public void run() {
		activity.messageList.setAdapter(activity.chatMsgAdapter);
		if (rowIsStart) {
			activity.messageList.getRefreshableView().setSelection(activity.messages.size() - 1);
		} else {
			activity.messageList.getRefreshableView().setSelection(Math.max(0, activity.messages.size() - startRow - 1));
		}
		activity.messageList.onRefreshComplete();
		activity.messageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
