/*
 * Requests a registration SMS code for the phone number by posting it to COMMON_API "getsmscode".
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 注册：向手机号发送短信验证码 */
final class GetSmsCodeThread extends BrokerApiThread {
	final String phone;

	GetSmsCodeThread(RegisterActivity activity, String phone, Handler handler) {
		super(activity, COMMON_API + "getsmscode", handler);
		this.phone = phone;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Phone", phone);
	}
}
