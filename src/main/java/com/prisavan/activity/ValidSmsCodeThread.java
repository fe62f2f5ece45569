/*
 * Posts the phone and the entered SMS code to COMMON_API + "validsmscode" through the
 * BrokerApiThread base; the given handler receives the result.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 注册：校验短信验证码 */
final class ValidSmsCodeThread extends BrokerApiThread {
	final String code;
	final String phone;

	ValidSmsCodeThread(RegisterActivity activity, String code, String phone, Handler handler) {
		super(activity, COMMON_API + "validsmscode", handler);
		this.code = code;
		this.phone = phone;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Phone", phone).put("Code", code);
	}
}
