/*
 * Posts the registration form to COMMON_API register through BrokerApiThread, using the five
 * values captured at construction.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 提交注册 */
final class RegisterThread extends BrokerApiThread {
	final String phone, code, password, trueName, city;

	RegisterThread(RegisterActivity activity, String phone, String code, String password,
			String trueName, String city, Handler handler) {
		super(activity, COMMON_API + "register", handler);
		this.phone = phone;
		this.code = code;
		this.password = password;
		this.trueName = trueName;
		this.city = city;
	}

	@Override
	JSONObject params() throws Exception {
		// The keys are Phone, Code, Password, TrueName and City; org.json leaves out a key whose
		// value is null.
		return new JSONObject().put("Phone", phone).put("Code", code).put("Password", password)
				.put("TrueName", trueName).put("City", city);
	}
}
