/*
 * Fills the subscribed-refresh popup with the times in a reply: each entry of Times becomes one
 * grid cell, and the title shows how many there are. An expired login closes the popup and goes to
 * login, and other failures show a network error.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 把一套房源的预约刷新时间填进弹窗 */
class RecoverResultHandler extends Handler {
	final SecondHouseActivity activity;

	RecoverResultHandler(SecondHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 4) {
			activity.subrefPopup.dismiss();
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		// Codes 0 and 1 both reach the grid; any other code except 4 only shows a network error.
		if (msg.what != 0 && msg.what != 1) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject reply = (JSONObject) msg.obj;
		// A null reply or a missing Times array leaves the list empty, so the title shows 0 and
		// the grid is emptied.
		JSONArray times = reply == null ? null : reply.optJSONArray("Times");
		ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = 0; times != null && i < times.length(); i++) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("time", times.optString(i));
			items.add(item);
		}
		activity.subrefTitleText.setText(activity.getResources().getString(
				R.string.text_subref_times, items.size()));
		activity.subrefTimeGrid.setAdapter(new SimpleAdapter(activity, items,
				R.layout.grid_subref_item, new String[] { "time" },
				new int[] { R.id.tv_subref_time }));
	}
}
