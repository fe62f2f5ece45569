/*
 * Hides the progress indicator first. It then clears login info before closing the other pages,
 * and opens the login page before this one finishes.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.prisavan.fangtoo_new.FtApplication;

/** 退出登录：不论服务器结果，清除本地登录信息，关闭所有页面，打开登录页 */
final class LogoutHandler extends Handler {
	final MineActivity activity;

	LogoutHandler(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.hideProgress();
		FtApplication app = (FtApplication) activity.getApplication();
		app.clearLoginInfo();
		app.finishAllQuietly();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		activity.finish();
	}
}
