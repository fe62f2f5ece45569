/*
 * Adds no behaviour; it only passes the launch activity to LoginThread as its context.
 */
package com.prisavan.activity;

import android.os.Handler;

/**
 * 启动页用保存的账号自动登录
 */
final class LoginThread2 extends LoginThread {

	LoginThread2(LogoActivity activity, String account, String password, Handler handler) {
		super(activity, account, password, handler);
	}
}
