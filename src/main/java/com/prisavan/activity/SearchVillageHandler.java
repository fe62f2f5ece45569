/*
 * Shows village search replies in villageList in place of the history view. what 4 clears the
 * login, shows a toast and opens LoginActivity; what 3 shows a network toast; what 0 shows the
 * returned rows; any other code shows an empty list.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

/** 显示搜到的小区；只用与输入框当前文字相同的那次搜索的结果 */
class SearchVillageHandler extends Handler {
	final SearchVillageActivity activity;

	SearchVillageHandler(SearchVillageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String name = msg.getData().getString("name");
		// A reply whose name differs from the trimmed input is dropped. For example, a late reply
		// for "ab" is ignored once the box holds "abc". A message without a name skips the check.
		if (name != null && !name.equals(activity.villageName.getText().toString().trim())) {
			return;
		}
		// Codes other than 0, 3 and 4 still replace the list, with an empty one, and hide the
		// history view.
		ArrayList villages = msg.what == 0 ? msg.getData().getParcelableArrayList("villages")
				: new ArrayList();
		activity.villageList.setAdapter(new SimpleAdapter(activity, villages,
				R.layout.item_search_village, new String[] { "VillageName", "Address" },
				new int[] { R.id.tv_village_name, R.id.tv_village_address }));
		activity.villageList.setVisibility(View.VISIBLE);
		activity.history.setVisibility(View.GONE);
	}
}
