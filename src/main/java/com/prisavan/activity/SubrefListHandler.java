/*
 * Shows one rental house's scheduled refresh times in the activity's popup. Codes 0 and 1 both
 * rebuild the grid from the reply's Times array. Code 4 closes the popup, clears the login and
 * opens LoginActivity. Every other code shows a network-error toast.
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

/**
 * 把一个房源的预约刷新时间填进弹出窗。
 */
class SubrefListHandler extends Handler {
	final RentalActivity activity;

	SubrefListHandler(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Progress is dismissed before the finishing check, so the dialog closes even when the
		// reply is discarded.
		activity.dismissProgress();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0 || msg.what == 1) {
			ArrayList<Map<String, String>> times = new ArrayList<Map<String, String>>();
			// A non-JSON obj or a missing Times array yields an empty list, so the title shows a
			// count of 0 and the grid is emptied.
			JSONArray list = msg.obj instanceof JSONObject ? ((JSONObject) msg.obj).optJSONArray("Times") : null;
			for (int i = 0; list != null && i < list.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				// Each time string is wrapped in a one-key map because SimpleAdapter binds by key,
				// here "time" onto text1.
				item.put("time", list.optString(i));
				times.add(item);
			}
			activity.subrefTitleView.setText(activity.getResources().getString(R.string.subref_record_title, times.size()));
			activity.subrefTimeGrid.setAdapter(new SimpleAdapter(activity, times, android.R.layout.simple_list_item_1,
					new String[] { "time" }, new int[] { android.R.id.text1 }));
		} else if (msg.what == 4) {
			activity.subrefPopup.dismiss();
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		}
	}
}
