/*
 * Asks the server to grab one customer of the given kind by posting "Type" to MSG_API
 * "grabcustomer".
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 抢一个客户（0 求购，1 求租）：服务器分给最早发布的一个 */
final class GrabCustomerThread extends BrokerApiThread {
	final int kind;

	GrabCustomerThread(GrabCustomerActivity activity, int kind, Handler handler) {
		super(activity, MSG_API + "grabcustomer", handler);
		this.kind = kind;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Type", kind);
	}
}
