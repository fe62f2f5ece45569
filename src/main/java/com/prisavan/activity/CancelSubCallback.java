/*
 * Closes the subscribe-refresh popup if it exists and is showing, then leaves the result to
 * NewHouseActionCallback with the cancel-success toast text. The null check covers cancels made
 * outside the popup.
 */
package com.prisavan.activity;

import android.os.Message;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 取消新房的预约刷新的结果
 */
class CancelSubCallback extends NewHouseActionCallback {

	CancelSubCallback(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_cancelsub_ok);
	}

	@Override
	public void handleMessage(Message message) {
		// 从预约弹窗取消时关闭弹窗
		if (activity.subrefPopup != null && activity.subrefPopup.isShowing()) {
			activity.subrefPopup.dismiss();
		}
		super.handleMessage(message);
	}
}
