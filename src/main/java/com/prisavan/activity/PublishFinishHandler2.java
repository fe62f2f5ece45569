/*
 * Ignores any non-zero what. On 0 it takes the reply JSON from obj, keeps the building id and name
 * on the activity, and fills the community, area and price fields.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 客户委托取回后预填小区、面积和价格 */
class PublishFinishHandler2 extends Handler {
	final SecondPublishActivity activity;

	PublishFinishHandler2(SecondPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 0) {
			return;
		}
		JSONObject reply = (JSONObject) msg.obj;
		activity.buildingId = SecondPublishHandler.text(reply, "BuildingId");
		activity.buildingName = SecondPublishHandler.text(reply, "BuildingName");
		activity.communityView.setText(activity.buildingName);
		activity.areaInput.setText(SecondPublishHandler.text(reply, "BldgArea"));
		activity.priceInput.setText(SecondPublishHandler.text(reply, "Price"));
	}
}
