/*
 * Broker API thread that requests the boards of one region, sending its id as RegionId.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取一个区域的板块 */
final class BoardsFetchThread extends BrokerApiThread {
	final String regionId;

	BoardsFetchThread(ServiceBoardsActivity activity, String regionId, Handler handler) {
		super(activity, COMMON_API + "getboards", handler);
		this.regionId = regionId;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("RegionId", regionId);
	}
}
