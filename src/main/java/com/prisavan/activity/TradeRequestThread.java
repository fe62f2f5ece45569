/*
 * Base for trade API calls run on a worker thread. Subclasses supply url() and params() and may
 * override read(). run posts the params through postJson, turns ErrorCode into Message.what,
 * attaches the reply with the current token and its time, and calls read only for code 0. The
 * static helpers toMaps, toMap and plain turn JSON into list rows.
 */
package com.prisavan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 二手房接口请求线程的共同部分：按 LoginRequestThread 的方式 POST JSON（带 Token 与 Cookie），
 * 返回的 ErrorCode 0..3 即 what，其余为 4（登录过期），网络错误为 3；obj 为返回的 JSON。
 */
abstract class TradeRequestThread extends Thread {
	/**
	 * Subclasses append an endpoint name to this base, as in TRADE_URL + "getsubscriberefresh".
	 */
	static final String TRADE_URL = "http://api.house-app.example/api/trade/";

	final Context context;
	final Handler handler;

	TradeRequestThread(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/** 请求参数 */
	abstract JSONObject params() throws Exception;

	/** 请求地址 */
	abstract String url();

	/** 成功时把应答放进消息 */
	void read(JSONObject reply, Message message) throws Exception {
	}

	@Override
	public void run() {
		Message message = new Message();
		// Preset to 3, so a failure before the code is parsed reports a network error.
		message.what = 3;
		try {
			String token = TokenPrefs.getToken(context);
			JSONObject reply = postJson(context, url(), params());
			// A reply without ErrorCode counts as 2. Codes outside 0..3 become 4, so 7 and -1 both
			// yield 4.
			int errorCode = reply.optInt("ErrorCode", 2);
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			message.obj = reply;
			message.getData().putString("token", token);
			message.getData().putString("expiat", String.valueOf(TokenPrefs.getTokenTime(context)));
			if (message.what == 0) {
				// An exception in read, like one in the post, sets what to 3 in the catch; obj and
				// the Bundle entries already written stay set.
				read(reply, message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = 3;
		}
		// Reached after success and after any caught exception, so the handler hears back in both
		// cases.
		handler.sendMessage(message);
	}

	/** 把参数（加上 Token）POST 到 url，带 Cookie；返回应答的 JSON */
	static JSONObject postJson(Context context, String url, JSONObject params) throws Exception {
		// The Token is written into the caller's params object before it is serialized, so that
		// object is changed by the call.
		params.put("Token", TokenPrefs.getToken(context));
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Accept", "application/json");
		httpPost.addHeader("Content-Type", "application/json");
		httpPost.addHeader("Cookie", CookieStore.getCookie(context));
		httpPost.setEntity(new StringEntity(params.toString(), "UTF-8"));
		HttpResponse response = HttpClientProvider.getHttpClient().execute(httpPost);
		// A body that is not a JSON object throws here, which run reports as code 3.
		return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
	}

	/** JSON 数组转成 HashMap 列表（列表行） */
	static ArrayList toMaps(JSONArray array) throws Exception {
		ArrayList list = new ArrayList();
		// A null array gives an empty list. An element that is not an object makes getJSONObject
		// throw.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	/** 整数值的数字去掉 ".0"（显示用） */
	static Object plain(double value) {
		// 5.0 becomes Integer 5, 5.5 stays Double, and NaN fails the equality and stays Double.
		// The 1e9 bound keeps the int cast within range.
		return value == Math.rint(value) && Math.abs(value) < 1e9 ? (Object) (int) value : (Object) value;
	}

	static HashMap<String, Object> toMap(JSONObject object) throws Exception {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = object.get(key);
			// JSON null becomes "" and nested arrays or objects become their JSON text, so no
			// JSONObject.NULL or nested JSON value reaches the row map.
			if (value == JSONObject.NULL) {
				value = "";
			} else if (value instanceof JSONArray || value instanceof JSONObject) {
				value = value.toString();
			}
			map.put(key, value);
		}
		return map;
	}
}
