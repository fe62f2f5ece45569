/*
 * Reads the row at the tapped position from the adapter and passes it to openChat; the cast
 * expects each row to be a Map.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 点已抢房源的房东：与他聊天 */
final class HouseChatClickListener implements AdapterView.OnItemClickListener {
	final HasGrabHouseActivity activity;

	HouseChatClickListener(HasGrabHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openChat((Map) parent.getItemAtPosition(position));
	}
}
