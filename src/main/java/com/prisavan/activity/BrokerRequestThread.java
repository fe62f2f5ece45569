/*
 * Posts the given customer ids as ReqCustIds to releasecustomers under MSG_API, and the array goes
 * out exactly as passed.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 释放已抢的客户，回到可抢列表 */
final class BrokerRequestThread extends BrokerApiThread {
	final JSONArray ids;

	BrokerRequestThread(HasGrabCustomerActivity activity, JSONArray ids, Handler handler) {
		super(activity, MSG_API + "releasecustomers", handler);
		this.ids = ids;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("ReqCustIds", ids);
	}
}
