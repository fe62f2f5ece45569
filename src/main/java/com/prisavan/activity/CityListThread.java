/*
 * Calls getcitylist under COMMON_API with an empty body, and RegisterActivity's handler gets the
 * reply.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取可注册的城市列表 */
final class CityListThread extends BrokerApiThread {

	CityListThread(RegisterActivity activity, Handler handler) {
		super(activity, COMMON_API + "getcitylist", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
