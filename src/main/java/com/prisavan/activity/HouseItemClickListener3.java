package com.prisavan.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.prisavan.message.model.House;

/**
 * A tap on a house inside a house message. The app has no house detail screen to open, so the tap
 * is only logged.
 */
class HouseItemClickListener3 implements AdapterView.OnItemClickListener {
	final ChatActivity activity;

	HouseItemClickListener3(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof House) {
			Log.d("ChatActivity", "房源:" + ((House) item).getId());
		}
	}
}
