/*
 * Subclasses supply the endpoint name, params and, optionally, read. run posts the params through
 * TradeRequestThread.postJson and sends exactly one message to the handler on each path.
 */
package com.prisavan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 新房接口请求：POST JSON（带 Token 和 Cookie），ErrorCode 0..3 即 what，其余为 4（登录过期），
 * 网络错误为 3。成功时 read 把应答放进 Message 的数据。
 */
abstract class NewHouseRequest extends Thread {

	static final String NEW_HOUSE_API = "http://api.house-app.example/api/new/";

	final Context context;
	final String url;
	final Handler handler;

	NewHouseRequest(Context context, String name, Handler handler) {
		this.context = context;
		this.url = NEW_HOUSE_API + name;
		this.handler = handler;
	}

	/** 请求参数 */
	abstract JSONObject params() throws Exception;

	/** 成功应答放进 data */
	void read(JSONObject answer, Bundle data) throws Exception {
	}

	@Override
	public void run() {
		Message message = new Message();
		try {
			JSONObject params = params();
			JSONObject answer;
			try {
				// Only an IOException from the post maps to 3 here. Any other failure, including
				// params or read throwing, falls to the outer catch as 2.
				answer = TradeRequestThread.postJson(context, url, params);
			} catch (IOException e) {
				e.printStackTrace();
				message.what = 3;
				handler.sendMessage(message);
				return;
			}
			int errorCode = answer.getInt("ErrorCode");
			// For example, ErrorCode 7 and ErrorCode -1 both become 4, which callers treat as an
			// expired login.
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			if (errorCode == 0) {
				read(answer, message.getData());
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = 2;
		}
		handler.sendMessage(message);
	}
}
