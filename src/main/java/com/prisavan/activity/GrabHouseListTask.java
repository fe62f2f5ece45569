/*
 * Requests one page of already grabbed houses. flag picks the lease or trade path, and the page
 * number and size go in the body.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 已抢的房源（0 二手房，1 租房），分页 */
final class GrabHouseListTask extends BrokerApiThread {
	final int page, pageSize;

	GrabHouseListTask(HasGrabHouseActivity activity, int flag, int page, int pageSize, Handler handler) {
		// flag 1 selects "lease/getgrabbedhouses". Any other value uses the trade path.
		super(activity, HOUSE_API + (flag == 1 ? "lease" : "trade") + "/getgrabbedhouses", handler);
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Pi", page).put("Ps", pageSize);
	}
}
