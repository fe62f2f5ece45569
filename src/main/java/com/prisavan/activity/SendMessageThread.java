/*
 * Asks the getgrabcount endpoint for a count, sending flag as Type. BrokerApiThread receives the
 * path and the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢客户数（0 求购，1 求租） */
final class SendMessageThread extends BrokerApiThread {
	final int flag;

	SendMessageThread(HasGrabCustomerActivity activity, Handler handler, int flag) {
		super(activity, MSG_API + "getgrabcount", handler);
		this.flag = flag;
	}

	@Override
	JSONObject params() throws Exception {
		// put returns the same JSONObject, so the body is built in one expression.
		return new JSONObject().put("Type", flag);
	}
}
