package com.prisavan.activity;

import com.prisavan.message.ChatMessage;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.MessageType;
import com.prisavan.message.adapter.PositionListener;

/**
 * A tap on a message's status icon: sends a failed message again, or downloads a voice message
 * whose download failed again.
 */
class ChatItemClickListener2 implements PositionListener {
	final ChatActivity activity;

	ChatItemClickListener2(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		ChatMessage m = activity.messages.get(index);
		if (!m.isEnabled()) {
			if (!m.isSent()) {
				m.setSent(true);
				activity.messageDispatcher.resendMessage(m);
				activity.chatMsgAdapter.notifyDataSetChanged();
			}
		} else if (m.getType() == MessageType.Voice && "none".equals(m.getSender())) {
			m.setSender("");
			MessageDispatcher.downloadVoice(m);
			activity.chatMsgAdapter.notifyDataSetChanged();
		}
	}
}
