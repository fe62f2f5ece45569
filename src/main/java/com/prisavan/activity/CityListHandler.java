/*
 * Fills RegisterActivity's city list from a successful reply and shows the failure otherwise.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 城市列表到达后填入弹出列表 */
final class CityListHandler extends Handler {
	final RegisterActivity activity;

	CityListHandler(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops replies that arrive while the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what != 0) {
			BrokerApiThread.showFailure(activity, msg);
			return;
		}
		try {
			activity.cityAdapter = new CityListAdapter(activity,
					BrokerApiThread.toList(((JSONObject) msg.obj).optJSONArray("Items")));
			activity.cityList.setAdapter(activity.cityAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
