/*
 * A request thread for one page of grabbable customers: the base gets the getgrabcustomers path
 * and the reply handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 可抢的客户（0 求购，1 求租），分页 */
final class GrabListThread extends BrokerApiThread {
	final int kind, page, pageSize;

	GrabListThread(GrabCustomerActivity activity, int kind, int page, int pageSize, Handler handler) {
		super(activity, MSG_API + "getgrabcustomers", handler);
		this.kind = kind;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	JSONObject params() throws Exception {
		// The body has the keys Type, Pi and Ps, for example {"Type":0,"Pi":1,"Ps":20} for the
		// first page of buy requests.
		return new JSONObject().put("Type", kind).put("Pi", page).put("Ps", pageSize);
	}
}
