/*
 * Handles the save reply of the village shop screen. What 0 returns the service type plus both
 * lists as an OK result and closes the screen; any other what goes to BrokerApiThread.showFailure.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** 保存成功：把列表带回“我的”页面（servicetype "board"，BuildingSetResultHandler 为 "village"） */
class BoardSetResultHandler extends Handler {
	final VillageShopActivity activity;
	final String serviceType;

	BoardSetResultHandler(VillageShopActivity activity) {
		// Uses the service type "board" by default.
		this(activity, "board");
	}

	BoardSetResultHandler(VillageShopActivity activity, String serviceType) {
		this.activity = activity;
		this.serviceType = serviceType;
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the screen started finishing are ignored.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 0) {
			Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("servicetype", serviceType);
			data.putParcelableArrayListExtra("boards", activity.boards);
			data.putParcelableArrayListExtra("buildings", activity.buildings);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			BrokerApiThread.showFailure(activity, msg);
		}
	}
}
