/*
 * Handles the answer of LoadHousesTask, whose what codes come from NewHouseRequest. Code 0 fills
 * the popup's grid with the returned times, 4 sends the user to log in again, and any other code
 * leaves the list empty.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/**
 * 在预约弹窗中显示一套新房的预约刷新时间。
 */
class LoadCallback extends Handler {

	final NewHouseActivity activity;

	LoadCallback(NewHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		// The loading view is hidden before the finishing check, so it goes away even when the
		// page is closing.
		activity.hideLoading();
		if (activity.isFinishing()) {
			return;
		}
		ArrayList<String> times = new ArrayList<String>();
		if (message.what == 0) {
			times = message.getData().getStringArrayList("times");
		} else if (message.what == 4) {
			activity.subrefPopup.dismiss();
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		} else if (message.what != 1) {
			// Codes 2 and 3 toast a network error, while code 1 shows an empty list without a
			// toast.
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		}
		activity.subrefTitle.setText(activity.getResources().getString(R.string.text_subref_times, times.size()));
		activity.subrefTimeGrid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, times));
	}
}
