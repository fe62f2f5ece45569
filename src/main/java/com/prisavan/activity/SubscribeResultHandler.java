/*
 * Handles the reply to a refresh-schedule submission. Code 4 clears the login and opens
 * LoginActivity. Other non-zero codes toast a network error for 3 or an action failure otherwise.
 * Code 0 returns the SucceedList rows with houseType and editType "SubRef" as RESULT_OK and
 * finishes.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.calvator.fangtoo1.R;

import java.util.ArrayList;

import org.json.JSONObject;

/** 预约刷新的结果：成功时把成功的房源带回列表（SucceedList）并关闭 */
class SubscribeResultHandler extends Handler {
	final SubscribeRefreshActivity activity;

	SubscribeResultHandler(SubscribeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Loading is hidden first, so it is gone on each of the three exits.
		activity.hideLoading();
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
		// Starts empty, so an unreadable SucceedList still lets the success path put a non-null
		// list into the result Intent.
		ArrayList succeed = new ArrayList();
		try {
			succeed = TradeRequestThread.toMaps(((JSONObject) msg.obj).optJSONArray("SucceedList"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The success toast is shown even if reading SucceedList threw, because the exception is
		// only printed.
		Toast.makeText(activity, activity.getResources().getString(R.string.toast_subref_ok),
				Toast.LENGTH_SHORT).show();
		Intent data = new Intent();
		data.putExtra("houseType", activity.houseType);
		data.putExtra("editType", "SubRef");
		data.putParcelableArrayListExtra("SucceedList", succeed);
		activity.setResult(SubscribeRefreshActivity.RESULT_OK, data);
		activity.finish();
	}
}
