/*
 * Handles the reply to a house grab request: on success it shows the village name, then reloads
 * the list from page 1 for the same kind.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

/** 抢房源的结果：抢到后刷新列表和已抢数 */
final class GrabResultHandler2 extends Handler {
	final GrabHouseActivity activity;
	final int kind;

	GrabResultHandler2(GrabHouseActivity activity, int kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public void handleMessage(Message msg) {
		// This runs before the finishing check, so the loading view is hidden even when the reply
		// is then ignored.
		activity.hideLoading();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		JSONObject item = ((JSONObject) msg.obj).optJSONObject("Item");
		Toast.makeText(activity, "抢到房源：" + (item == null ? "" : item.optString("VillageName")), Toast.LENGTH_SHORT).show();
		// Going back to page 1 with a new requestTime starts the list over, so the house just
		// grabbed drops out of view.
		activity.page = 1;
		activity.requestTime = System.currentTimeMillis();
		activity.fetchList(kind, activity.page, activity.pageSize, activity.requestTime);
	}
}
