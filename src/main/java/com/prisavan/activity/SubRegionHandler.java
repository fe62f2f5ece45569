/*
 * Fills the right-hand board list of ServiceBoardsActivity from a reply with code 0 and keeps the
 * converted Items rows on the activity as buildingItems. Any other code goes to
 * BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;

import com.calvator.fangtoo1.R;

import org.json.JSONObject;

/** 板块到达后填入右侧列表 */
final class SubRegionHandler extends Handler {
	final ServiceBoardsActivity activity;

	SubRegionHandler(ServiceBoardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// A reply that arrives after the activity started finishing is dropped, so no adapter is
		// set on a closing screen.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		// If the conversion throws, the method returns before setAdapter and the list keeps
		// whatever it showed before.
		try {
			activity.buildingItems = BrokerApiThread.toList(((JSONObject) msg.obj).optJSONArray("Items"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		activity.subBoardList.setAdapter(new SimpleAdapter(activity, activity.buildingItems,
				R.layout.item_service_board, new String[] { "BoardName" }, new int[] { R.id.tv_board_name }));
	}
}
