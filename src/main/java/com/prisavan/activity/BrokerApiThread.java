/*
 * Base thread for broker API calls. A subclass supplies the URL and params; run posts them as JSON
 * with Accept, Cookie and Token headers, then sends exactly one Message to the handler. If the
 * stored token's expiry has passed, a fresh token is fetched first. toList and toMap turn reply
 * arrays and objects into maps for adapters, and showFailure is the shared screen reaction to a
 * non-zero what.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.prisavan.api.ApiClient;
import com.prisavan.fangtoo_new.FtApplication;
import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.CommonUtil;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;
import com.calvator.fangtoo1.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经纪人账号、我的、抢客抢房的接口请求，同 util.LoginRequestThread：POST JSON（带 Token 和 Cookie），
 * ErrorCode 0..3 即 what，其余为 4（登录过期）；网络错误 what 3，异常 what -1。obj 为应答 JSON。
 */
abstract class BrokerApiThread extends Thread {

	/**
	 * Base for common broker calls; subclasses append the method name, such as getboards.
	 */
	static final String COMMON_API = "http://api.house.example/api/common/";
	static final String MSG_API = "http://api.service.example/api/msg/";
	/** 二手房 trade、租房 lease */
	static final String HOUSE_API = "http://api.housing.example/api/";

	final Context context;
	final String url;
	final Handler handler;

	BrokerApiThread(Context context, String url, Handler handler) {
		this.context = context;
		this.url = url;
		this.handler = handler;
	}

	/** 请求参数 */
	abstract JSONObject params() throws Exception;

	/** 请求体，默认为 JSON */
	HttpEntity entity(JSONObject params) throws Exception {
		// Subclasses can override this to send another body type; the default is the params as a
		// JSON string.
		return new StringEntity(params.toString(), ContentType.APPLICATION_JSON);
	}

	@Override
	public void run() {
		Message message = new Message();
		try {
			JSONObject params = params();
			String token = TokenPrefs.getToken(context);
			// Stored expiry minus now, in whole seconds; zero or less triggers a refresh before
			// the request.
			if ((TokenPrefs.getTokenTime(context) - System.currentTimeMillis()) / 1000 <= 0) {
				try {
					ApiClient client = new ApiClient();
					String fresh = client.fetchToken("android_jjr", ApiClient.encodeCid(context));
					if (!CommonUtil.isBlank(fresh)) {
						token = fresh;
						TokenPrefs.saveToken(fresh, client.expireAt, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			params.put("Token", token);

			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Accept", "application/json");
			httpPost.addHeader("Cookie", CookieStore.getCookie(context));
			httpPost.setEntity(entity(params));
			HttpResponse response;
			try {
				response = HttpClientProvider.getHttpClient().execute(httpPost);
			} catch (IOException e) {
				e.printStackTrace();
				message.what = 3;
				handler.sendMessage(message);
				return;
			}
			JSONObject answer = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			int errorCode = answer.getInt("ErrorCode");
			// ErrorCode 0 to 3 passes through unchanged; any other value, such as 7 or -2, becomes
			// 4, which showFailure treats as an expired login.
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			message.obj = answer;
		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = -1;
		}
		handler.sendMessage(message);
	}

	/** 应答中的列表 */
	static ArrayList<HashMap<String, Object>> toList(JSONArray array) throws Exception {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// A null array yields an empty list.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(toMap(array.getJSONObject(i)));
		}
		return list;
	}

	static HashMap<String, Object> toMap(JSONObject object) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			// JSON nulls become empty strings, so code reading the map gets no null values.
			map.put(key, object.isNull(key) ? "" : object.opt(key));
		}
		return map;
	}

	/**
	 * 请求失败：登录过期（4）清除登录、回登录页；其它提示应答的 Message，无应答时提示网络错误。
	 */
	static void showFailure(Activity activity, Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 4) {
			Toast.makeText(activity, "登录已过期，请重新登录", Toast.LENGTH_SHORT).show();
			FtApplication app = (FtApplication) activity.getApplication();
			// Clears the saved login and finishes the other screens before opening the login
			// screen.
			app.clearLoginInfo();
			app.finishAllQuietly();
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			return;
		}
		// Prefers Message, then Msg; a missing obj or blank text falls back to the network error
		// string.
		String text = msg.obj instanceof JSONObject ? ((JSONObject) msg.obj).optString("Message",
				((JSONObject) msg.obj).optString("Msg")) : "";
		if (CommonUtil.isBlank(text)) {
			text = activity.getResources().getString(R.string.toast_network_error);
		}
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
