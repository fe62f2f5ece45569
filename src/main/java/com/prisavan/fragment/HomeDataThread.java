/*
 * Background thread that posts the stored city and a request token as JSON to one URL, then hands
 * the parsed reply to a handler as a single message. When the stored token's expiry has passed, a
 * new token is fetched and saved first. The handler sees what 0 to 3 for the server's ErrorCode, 4
 * for any other code, or -1 with the exception.
 */
package com.prisavan.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.prisavan.api.ApiClient;
import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 首页数据请求：what 0..4 为服务器的 ErrorCode（4 登录已过期），obj 为返回的JSON；-1 为网络或解析错误
 */
class HomeDataThread extends Thread {
	static final String HOME_URL = "http://api.service.example/api/common/gethomedata";

	final Context context;
	final Handler handler;
	final String url;

	HomeDataThread(TabHome tab, Handler handler) {
		this(tab, handler, HOME_URL);
	}

	HomeDataThread(Fragment tab, Handler handler, String url) {
		// Only the application context is kept, so the thread does not hold the activity; the
		// fragment must still be attached here, or getActivity() is null.
		this.context = tab.getActivity().getApplicationContext();
		this.handler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		try {
			String token = TokenPrefs.getToken(context);
			// Integer division truncates: 999 ms left gives 0 and refreshes the token, while 1500
			// ms gives 1 and does not.
			if ((TokenPrefs.getTokenTime(context) - System.currentTimeMillis()) / 1000 <= 0) { // 判断是否过期
				ApiClient client = new ApiClient();
				token = client.fetchToken("android_jjr", ApiClient.encodeCid(context));
				TokenPrefs.saveToken(token, client.expireAt, context);
			}
			JSONObject params = new JSONObject();
			params.put("City", context.getSharedPreferences("chat_message", Context.MODE_PRIVATE).getString("city_domain", ""));
			params.put("Token", token);
			HttpPost httpPost = new HttpPost(url);
			httpPost.addHeader("Accept", "application/json");
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.addHeader("Cookie", CookieStore.getCookie(context));
			httpPost.setEntity(new StringEntity(params.toString(), "UTF-8"));
			HttpResponse response = HttpClientProvider.getHttpClient().execute(httpPost);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			int errorCode = json.getInt("ErrorCode");
			// Example: ErrorCode 2 stays 2, while 7 or -1 both become 4, which the handlers treat
			// as an expired login.
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			message.obj = json;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		// The message is sent on every path, so the handler always gets exactly one reply.
		handler.sendMessage(message);
	}
}
