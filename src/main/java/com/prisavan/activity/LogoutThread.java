/*
 * Supplies only the request body for BrokerApiThread, which posts it to the logout endpoint: a
 * JSON object whose City is the application's current city.
 */
package com.prisavan.activity;

import android.os.Handler;

import com.prisavan.fangtoo_new.FtApplication;

import org.json.JSONObject;

/** 退出登录，同 util.LoginHelper.logout */
final class LogoutThread extends BrokerApiThread {
	final MineActivity activity;

	LogoutThread(MineActivity activity, Handler handler) {
		super(activity, COMMON_API + "logout", handler);
		this.activity = activity;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("City", ((FtApplication) activity.getApplication()).getCity());
	}
}
