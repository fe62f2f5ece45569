/*
 * Checks a password-reset code. It posts the code with the phone number and user name to
 * COMMON_API "findpwdvalidcode".
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 找回密码：校验验证码 */
final class FindValiVerifyThread extends BrokerApiThread {
	final String code, tel, uname;

	FindValiVerifyThread(FindValiActivity activity, String code, String tel, String uname, Handler handler) {
		super(activity, COMMON_API + "findpwdvalidcode", handler);
		this.code = code;
		this.tel = tel;
		this.uname = uname;
	}

	@Override
	JSONObject params() throws Exception {
		// Phone and Name are sent with the code, so the check is tied to the same user the code
		// was sent to.
		return new JSONObject().put("Code", code).put("Phone", tel).put("Name", uname);
	}
}
