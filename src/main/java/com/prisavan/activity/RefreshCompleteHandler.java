/*
 * For a code 0 reply while the activity is live, writes the reply's Count into hasGrabText as
 * 已抢(n). optInt makes a missing Count show 0, and other codes change nothing.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 已抢客户数显示在“已抢”入口上 */
final class RefreshCompleteHandler extends Handler {
	final GrabCustomerActivity activity;

	RefreshCompleteHandler(GrabCustomerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing() && msg.what == 0) {
			activity.hasGrabText.setText("已抢(" + ((JSONObject) msg.obj).optInt("Count") + ")");
		}
	}
}
