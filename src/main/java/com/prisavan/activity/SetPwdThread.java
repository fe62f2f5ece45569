/*
 * Sends the password-reset request. The constructor fixes the endpoint COMMON_API + "resetpwd" and
 * keeps the four inputs. params() packs them into the JSON body that the BrokerApiThread base
 * posts, and the reply goes to the given handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 找回密码：设置新密码 */
final class SetPwdThread extends BrokerApiThread {
	final String uname, password, code, tel;

	SetPwdThread(SetNewPwdActivity activity, String uname, String password, String code, String tel,
			Handler handler) {
		super(activity, COMMON_API + "resetpwd", handler);
		this.uname = uname;
		this.password = password;
		this.code = code;
		this.tel = tel;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Name", uname).put("Password", password).put("Code", code)
				.put("Phone", tel);
	}
}
