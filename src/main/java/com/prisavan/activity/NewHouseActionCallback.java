/*
 * Handles NewHouseRequest codes for an action on selected houses. On 0 it shows the action's
 * message, hides every toolbar, drops the three selection lists and reloads the current page with
 * the same type, page and time. Code 4 clears login, 3 reports the network, and 1 or 2 report a
 * failed action.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 新房操作的结果：成功时提示并重新加载当前列表，登录过期时转到登录页，其余提示失败。
 */
class NewHouseActionCallback extends Handler {

	final NewHouseActivity activity;
	final JSONArray houseIds;
	/**
	 * String resource shown on success, chosen by the subclass.
	 */
	final int doneText;

	NewHouseActionCallback(NewHouseActivity activity, JSONArray houseIds, int doneText) {
		this.activity = activity;
		this.houseIds = houseIds;
		this.doneText = doneText;
	}

	@Override
	public void handleMessage(Message message) {
		activity.hideLoading();
		// hideLoading runs first, so the loading view goes away even when the page is closing.
		if (activity.isFinishing()) {
			return;
		}
		if (message.what == 0) {
			Toast.makeText(activity, activity.getResources().getString(doneText), Toast.LENGTH_SHORT).show();
			activity.toolsLayout.setVisibility(View.GONE);
			activity.onlineToolbar.setVisibility(View.GONE);
			activity.offlineToolbar.setVisibility(View.GONE);
			activity.deleteToolbar.setVisibility(View.GONE);
			activity.selectedIds = null;
			activity.offlineIds = null;
			activity.deleteIds = null;
			activity.resetList();
			activity.requestHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.requestTime);
		} else if (message.what == 4) {
			// The login page opens, but this activity is not finished here.
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else if (message.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.toast_houselist_action_fail), Toast.LENGTH_SHORT).show();
		}
	}
}
