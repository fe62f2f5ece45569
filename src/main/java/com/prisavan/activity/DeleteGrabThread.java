/*
 * Posts the PublishCustIds of grabbed houses to the release endpoint. The lease or trade path is
 * chosen from the activity's filterMode when the thread is built.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 释放已抢的房源，回到可抢列表 */
final class DeleteGrabThread extends BrokerApiThread {
	final JSONArray ids;

	DeleteGrabThread(HasGrabHouseActivity activity, JSONArray ids, Handler handler) {
		// filterMode is read only here, so switching the filter after construction does not change
		// this request.
		super(activity, HOUSE_API + (activity.filterMode == 1 ? "lease" : "trade") + "/releasehouses", handler);
		this.ids = ids;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("PublishCustIds", ids);
	}
}
