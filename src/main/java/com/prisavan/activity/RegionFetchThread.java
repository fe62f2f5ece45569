/*
 * Posts to COMMON_API getregions through BrokerApiThread with an empty JSON body.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取本城市的区域 */
final class RegionFetchThread extends BrokerApiThread {

	RegionFetchThread(ServiceBoardsActivity activity, Handler handler) {
		super(activity, COMMON_API + "getregions", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
