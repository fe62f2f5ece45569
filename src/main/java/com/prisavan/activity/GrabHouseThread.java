/*
 * Asks the server to grab one house. kind 1 picks the lease path and anything else picks trade,
 * with an empty JSON body.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 抢一个房源（0 二手房，1 租房）：服务器分给最早发布的一个 */
final class GrabHouseThread extends BrokerApiThread {

	GrabHouseThread(GrabHouseActivity activity, int kind, Handler handler) {
		super(activity, HOUSE_API + (kind == 1 ? "lease" : "trade") + "/grabhouse", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
