/*
 * Shared main-thread result handler for batch rental actions. It dismisses the progress dialog and
 * stops if the activity is finishing. On success it toasts the given text, hides the popup and
 * toolbars, drops every selection and reloads the list. Code 4 forces a new login, code 3 reports
 * a network error, and any other code shows the server's Msg or a default failure text.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 批量操作的结果：关闭进度框，提示，成功后清空选择并从第一页重新加载当前列表。
 */
class LeaseActionHandler extends Handler {
	final RentalActivity activity;
	final JSONArray houseIds;
	/**
	 * okText is a string resource id, chosen by each subclass.
	 */
	final int okText;

	LeaseActionHandler(RentalActivity activity, JSONArray houseIds, int okText) {
		this.activity = activity;
		this.houseIds = houseIds;
		this.okText = okText;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is dismissed before the finishing check, so it never outlives the request.
		activity.dismissProgress();
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, activity.getResources().getString(okText), Toast.LENGTH_SHORT).show();
			if (activity.subrefPopup != null && activity.subrefPopup.isShowing()) {
				activity.subrefPopup.dismiss();
			}
			activity.toolsLayout.setVisibility(View.GONE);
			activity.toolbarOnline.setVisibility(View.GONE);
			activity.toolbarOffline.setVisibility(View.GONE);
			activity.toolbarDelete.setVisibility(View.GONE);
			// Clearing all three selections keeps a later batch from reusing ids that were already
			// acted on.
			activity.selectedOnlineIds = null;
			activity.selectedOfflineIds = null;
			activity.selectedDeletedIds = null;
			// loadHouses reads pageNo and loadStartTime after resetList has run, so any values
			// resetList sets are the ones used.
			activity.resetList();
			activity.loadHouses(activity.currentType, activity.pageNo, activity.pageSize, activity.loadStartTime);
		} else if (msg.what == 4) {
			// The login info is cleared before the login screen opens, and this activity stays
			// open underneath it.
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long), Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else if (msg.what == 3) {
			Toast.makeText(activity, activity.getResources().getString(R.string.netwrok_err), Toast.LENGTH_SHORT).show();
		} else {
			// 服务器给出的原因优先
			String text = msg.obj instanceof JSONObject ? ((JSONObject) msg.obj).optString("Msg", "") : "";
			// When the server gives no Msg, or obj is not a JSONObject, the default failure text
			// is used.
			if (text.length() == 0) {
				text = activity.getResources().getString(R.string.toast_houselist_action_fail);
			}
			Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
		}
	}
}
