/*
 * Asks the server to send a password-reset code. It posts the phone number and user name to
 * COMMON_API "findpwdsmscode".
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 找回密码：向该用户的手机号发送验证码 */
final class FindPwdPhoneSmsThread extends BrokerApiThread {
	final String phone;
	final String uname;

	FindPwdPhoneSmsThread(FindPwdPhoneActivity activity, String phone, String uname, Handler handler) {
		super(activity, COMMON_API + "findpwdsmscode", handler);
		this.phone = phone;
		this.uname = uname;
	}

	@Override
	JSONObject params() throws Exception {
		// Both the phone and the name are sent, so the server can match the number to that user.
		return new JSONObject().put("Phone", phone).put("Name", uname);
	}
}
