package com.prisavan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prisavan.util.TokenPrefs;

import org.json.JSONObject;

/**
 * 租房接口请求线程的共同部分：按 LoginRequestThread 的方式 POST JSON（带 Token 与 Cookie），
 * 把返回的 ErrorCode 变成 what 0..4（0 成功，1 无数据，2 失败，3 网络错误，4 登录过期）。
 */
abstract class LeasePostThread extends Thread {
	static final String LEASE_URL = "http://api.housing.example/api/lease/";

	final Context context;
	final Handler handler;

	LeasePostThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 请求 /api/lease/name；返回的消息 what 为错误号，obj 为返回的 JSON（网络错误时为 null）。
	 */
	final Message post(String name, JSONObject params) {
		Message message = new Message();
		message.what = 3;
		try {
			String token = TokenPrefs.getToken(context);
			JSONObject reply = TradeRequestThread.postJson(context, LEASE_URL + name, params);
			int errorCode = reply.optInt("ErrorCode", 2);
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			message.obj = reply;
			// 列表等接口带回新的 token 与过期时间
			message.getData().putString("token", reply.optString("Token", token));
			message.getData().putString("expiat",
					reply.optString("Expiat", String.valueOf(TokenPrefs.getTokenTime(context))));
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		return message;
	}
}
