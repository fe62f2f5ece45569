/*
 * The path is fixed when the thread is built: kind 1 gives lease and any other value gives trade.
 * Only the page number and page size go in the body.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 可抢的房源（0 二手房，1 租房），分页 */
final class HouseListThread extends BrokerApiThread {
	final int page, pageSize;

	HouseListThread(GrabHouseActivity activity, int kind, int page, int pageSize, Handler handler) {
		super(activity, HOUSE_API + (kind == 1 ? "lease" : "trade") + "/getgrabhouses", handler);
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Pi", page).put("Ps", pageSize);
	}
}
