/*
 * When a session has expired, clears the stored login, opens the login screen and then closes the
 * current activity, in that order.
 */
package com.prisavan.fragment;

import android.app.Activity;
import android.content.Intent;

import com.prisavan.activity.LoginActivity;
import com.prisavan.fangtoo_new.FtApplication;

/**
 * 登录已过期：清除登录信息并打开登录页
 */
final class SessionExpiry {

	private SessionExpiry() {
	}

	static void toLogin(Activity activity) {
		((FtApplication) activity.getApplication()).clearLoginInfo();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
