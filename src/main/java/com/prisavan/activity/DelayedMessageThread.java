/*
 * Builds the request for the count of customers already grabbed: "getgrabcount" under MSG_API,
 * with kind sent as "Type".
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢客户数（0 求购，1 求租） */
final class DelayedMessageThread extends BrokerApiThread {
	/**
	 * Sent unchanged in the request body, so the server decides what values it accepts.
	 */
	final int kind;

	DelayedMessageThread(GrabCustomerActivity activity, Handler handler, int kind) {
		super(activity, MSG_API + "getgrabcount", handler);
		this.kind = kind;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Type", kind);
	}
}
