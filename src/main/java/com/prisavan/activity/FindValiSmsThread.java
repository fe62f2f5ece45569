/*
 * Resends the password-reset code from the verification page. It uses the same endpoint and fields
 * (Phone, Name) as the first send.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 找回密码：重新发送验证码 */
final class FindValiSmsThread extends BrokerApiThread {
	final String tel;
	final String uname;

	FindValiSmsThread(FindValiActivity activity, String tel, String uname, Handler handler) {
		super(activity, COMMON_API + "findpwdsmscode", handler);
		this.tel = tel;
		this.uname = uname;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Phone", tel).put("Name", uname);
	}
}
