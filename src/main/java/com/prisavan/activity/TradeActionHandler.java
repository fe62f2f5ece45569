/*
 * Handles the result of a batch action on second-hand houses. It hides progress, then forces a new
 * login on code 4. Other non-zero codes toast a network error for 3 or a failure otherwise. On 0
 * it toasts doneText, closes the refresh popup, hides the toolbars, clears the selections and
 * reloads the current tab.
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
 * 二手房源操作（删除、下架、上架、恢复、刷新、取消预约）的结果：关掉进度框，提示，
 * 成功后清掉选择并重新加载当前标签的第一页；4 为登录过期。
 */
class TradeActionHandler extends Handler {
	final SecondHouseActivity activity;
	final JSONArray selected;
	/**
	 * A string resource id for the success toast, so one handler class can serve each kind of
	 * action.
	 */
	final int doneText;

	TradeActionHandler(SecondHouseActivity activity, JSONArray selected, int doneText) {
		this.activity = activity;
		this.selected = selected;
		this.doneText = doneText;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		// Progress is hidden before this check, so it closes even when the reply is ignored.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 4) {
			activity.app.clearLoginInfo();
			Toast.makeText(activity, activity.getResources().getString(R.string.leave_too_long),
					Toast.LENGTH_SHORT).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			return;
		}
		if (msg.what != 0) {
			Toast.makeText(activity, activity.getResources().getString(msg.what == 3
					? R.string.netwrok_err : R.string.toast_houselist_action_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, activity.getResources().getString(doneText),
				Toast.LENGTH_SHORT).show();
		// The popup may not exist yet or may already be closed, hence both checks.
		if (activity.subrefPopup != null && activity.subrefPopup.isShowing()) {
			activity.subrefPopup.dismiss();
		}
		activity.toolsLayout.setVisibility(View.GONE);
		activity.onlineToolbar.setVisibility(View.GONE);
		activity.offlineToolbar.setVisibility(View.GONE);
		activity.deleteToolbar.setVisibility(View.GONE);
		activity.selectedOnline = null;
		activity.selectedOffline = null;
		activity.selectedDelete = null;
		activity.pendingFlag = false;
		// resetList runs first, so loadHouses receives the pageNo and lastLoadTime values it
		// leaves behind.
		activity.resetList();
		activity.loadHouses(activity.currentType, activity.pageNo, activity.pageSize,
				activity.lastLoadTime);
	}
}
