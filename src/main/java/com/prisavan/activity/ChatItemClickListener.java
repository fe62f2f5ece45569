package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import com.prisavan.message.ChatMessage;

/**
 * A tap on a message: plays a voice message, shows an image large or a location on the map.
 */
class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatActivity activity;

	ChatItemClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ChatMessage)) {
			return;
		}
		ChatMessage m = (ChatMessage) item;
		switch (m.getType()) {
		case Voice:
			activity.playVoice(m.getSender(), view);
			break;
		case Image:
			activity.showImage(m.isEnabled() ? "http://api.estate.example" + m.getReceiver() : m.getSender());
			break;
		case Location:
			activity.showLocation(m.getSubtitle());
			break;
		default:
			break;
		}
	}
}
