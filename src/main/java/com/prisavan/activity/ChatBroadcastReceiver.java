package com.prisavan.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A followed customer changed (followed, remarked): the chat header reloads the customer's card.
 */
class ChatBroadcastReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	ChatBroadcastReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadCustomerInfo();
	}
}
