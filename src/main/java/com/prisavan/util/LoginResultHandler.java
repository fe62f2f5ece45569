/*
 * Handler that receives LoginRequestThread's Message on its looper and first dismisses the login
 * dialog through LoginHelper. In mode 0 (login), what 0 reconnects MessageDispatcher. Any other
 * what (1, 2, 3, 4 or -1) shows a failure toast, clears saved login info through LoginHelper.app
 * and opens LoginActivity. The toast wording differs only for 3, which is the network failure. In
 * any other mode, success is only logged and failures are ignored.
 */
package com.prisavan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prisavan.activity.LoginActivity;
import com.prisavan.message.MessageDispatcher;

final class LoginResultHandler extends Handler {
	final Context context;
	final int mode;

	LoginResultHandler(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	/**
	 * mode=0登录模式,mode=1退出模式
	 */
	@Override
	public void handleMessage(Message msg) {
		LoginHelper.dismissLoginDialog(context);
		if (msg.what == 0) {
			if (mode == 0) {
				MessageDispatcher.reconnect(context.getApplicationContext());
				Log.d("重新登陆", "重新登陆完成");
			} else {
				Log.d("重新登陆", "退出完成");
			}
		} else if (msg.what == 1) {
			if (mode == 0) {

				// The context is cast to Activity, so in mode 0 it must be an Activity. A
				// finishing Activity gets no toast and no restart.
				if (context != null
						&& !((Activity) context).isFinishing()) {
					Toast.makeText(context, "登录失败,请重试", Toast.LENGTH_LONG)
							.show();
					LoginHelper.app.clearLoginInfo();

					Intent i = new Intent(context, LoginActivity.class);
					context.startActivity(i);
				}
			}
		} else if (msg.what == 2) {
			if (mode == 0) {

				if (context != null
						&& !((Activity) context).isFinishing()) {
					Toast.makeText(context, "登录失败,请重试", Toast.LENGTH_LONG)
							.show();
					LoginHelper.app.clearLoginInfo();

					Intent i = new Intent(context, LoginActivity.class);
					context.startActivity(i);
				}
			}
		} else if (msg.what == 3) {
			if (mode == 0) {

				if (context != null
						&& !((Activity) context).isFinishing()) {
					Toast.makeText(context, "登录失败,请检查当前网络",
							Toast.LENGTH_LONG).show();
					LoginHelper.app.clearLoginInfo();

					Intent i = new Intent(context, LoginActivity.class);
					context.startActivity(i);
				}
			}
		} else {
			if (mode == 0) {

				if (context != null
						&& !((Activity) context).isFinishing()) {
					Toast.makeText(context, "登录失败,请重试", Toast.LENGTH_LONG)
							.show();
					LoginHelper.app.clearLoginInfo();

					Intent i = new Intent(context, LoginActivity.class);
					context.startActivity(i);
				}
			}
		}
	}
}
