package com.prisavan.activity;

import com.prisavan.message.ChatMessage;

import java.util.List;

/**
 * Puts an older batch of messages at the top of the list and keeps the row the user was looking
 * at in place.
 */
class ChatHistoryUpdater implements Runnable {
	final ChatActivity activity;
	final List<ChatMessage> batch;

	ChatHistoryUpdater(ChatActivity activity, List<ChatMessage> batch) {
		this.activity = activity;
		this.batch = batch;
	}

	@Override
	public void run() {
		activity.messages.addAll(0, batch);
		activity.chatMsgAdapter.notifyDataSetChanged();
		activity.messageList.onRefreshComplete();
		activity.messageList.getRefreshableView().setSelection(batch.size());
	}
}
