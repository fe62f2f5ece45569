/*
 * Broker API thread that re-reads the broker's profile using an empty request, to which the base
 * class adds the token.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 重新取经纪人资料（城市等可能已改变） */
final class AutoRefreshThread extends BrokerApiThread {

	AutoRefreshThread(MineActivity activity, Handler handler) {
		super(activity, COMMON_API + "getbrokerinfo", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
