/*
 * Calls getbrokerinfo under COMMON_API with an empty JSON body, and MineActivity's handler gets
 * the reply.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取经纪人资料 */
final class BrokerInfoThread extends BrokerApiThread {

	BrokerInfoThread(MineActivity activity, Handler handler) {
		super(activity, COMMON_API + "getbrokerinfo", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
