/*
 * Builds the request for the count of houses already grabbed. kind only picks the path, and the
 * body is an empty JSON object.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢房源数（0 二手房，1 租房） */
final class DelayedMessageThread2 extends BrokerApiThread {

	DelayedMessageThread2(GrabHouseActivity activity, Handler handler, int kind) {
		// kind 1 gives ".../lease/getgrabcount". Every other value, not only 0, gives the trade
		// path.
		super(activity, HOUSE_API + (kind == 1 ? "lease" : "trade") + "/getgrabcount", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
