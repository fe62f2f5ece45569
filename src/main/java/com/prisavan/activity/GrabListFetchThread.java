/*
 * A request thread for one page of grabbed customers: the base gets the getgrabbedcustomers path
 * and the reply handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢的客户（0 求购，1 求租），分页 */
final class GrabListFetchThread extends BrokerApiThread {
	final int flag, page, pageSize;

	GrabListFetchThread(HasGrabCustomerActivity activity, int flag, int page, int pageSize, Handler handler) {
		super(activity, MSG_API + "getgrabbedcustomers", handler);
		this.flag = flag;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	JSONObject params() throws Exception {
		// The body has the keys Type, Pi and Ps, for example {"Type":1,"Pi":2,"Ps":10} for page 2
		// of rent requests.
		return new JSONObject().put("Type", flag).put("Pi", page).put("Ps", pageSize);
	}
}
