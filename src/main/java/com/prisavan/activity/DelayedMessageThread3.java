/*
 * Builds the grabbed-house count request for HasGrabHouseActivity. filterMode only picks the path,
 * and the body is an empty JSON object.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢房源数（0 二手房，1 租房） */
final class DelayedMessageThread3 extends BrokerApiThread {

	DelayedMessageThread3(HasGrabHouseActivity activity, Handler handler, int filterMode) {
		// filterMode 1 selects lease. Any other value falls through to trade.
		super(activity, HOUSE_API + (filterMode == 1 ? "lease" : "trade") + "/getgrabcount", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
