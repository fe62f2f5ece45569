/*
 * Refreshes the chat adapter only if it exists, so running before the adapter is created does
 * nothing.
 */
package com.prisavan.activity;

/**
 * Redraws the message list.
 */
class ChatDelayedTask implements Runnable {
	final ChatActivity activity;

	ChatDelayedTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.chatMsgAdapter != null) {
			activity.chatMsgAdapter.notifyDataSetChanged();
		}
	}
}
