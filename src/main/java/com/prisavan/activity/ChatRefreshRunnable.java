package com.prisavan.activity;

/**
 * Ends the pull-down of the message list.
 */
class ChatRefreshRunnable implements Runnable {
	final ChatActivity activity;

	ChatRefreshRunnable(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.messageList.onRefreshComplete();
	}
}
