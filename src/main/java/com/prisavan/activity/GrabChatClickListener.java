/*
 * Opens a chat for the tapped grabbed customer by passing that row's map to the activity's
 * openChat.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 点已抢客户：与他聊天 */
final class GrabChatClickListener implements AdapterView.OnItemClickListener {
	final HasGrabCustomerActivity activity;

	GrabChatClickListener(HasGrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is fetched through the adapter view rather than the activity's list, so position
		// is resolved by the view itself.
		activity.openChat((Map) parent.getItemAtPosition(position));
	}
}
