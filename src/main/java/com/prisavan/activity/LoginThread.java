/*
 * Logs in on a background thread. It refreshes the stored token if it has run out, then posts the
 * account, password, customer type 2 and token as JSON. On ErrorCode 0 it copies every cookie of
 * the shared client into CookieStore and MessageDispatcher. The handler then gets the ErrorCode as
 * what with the parsed JSON, or -1 with the exception.
 */
package com.prisavan.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.prisavan.api.ApiClient;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 登录请求：what 为服务器的 ErrorCode（0 成功，obj 为返回的JSON），-1 为网络或解析错误
 */
class LoginThread extends Thread {
	static final String LOGIN_URL = "http://api.house.example/api/common/login";

	final Context context;
	final String account;
	final String password;
	final Handler handler;

	LoginThread(Context context, String account, String password, Handler handler) {
		this.context = context;
		this.account = account;
		this.password = password;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = handler.obtainMessage();
		try {
			String token = TokenPrefs.getToken(context);
			// Integer division makes any expiry less than a second away count as expired. For
			// example, 800 ms left gives 0, so a new token is fetched and saved.
			if ((TokenPrefs.getTokenTime(context) - System.currentTimeMillis()) / 1000 <= 0) { // 判断是否过期
				ApiClient client = new ApiClient();
				token = client.fetchToken("android_jjr", ApiClient.encodeCid(context));
				TokenPrefs.saveToken(token, client.expireAt, context);
			}
			JSONObject params = new JSONObject();
			params.put("Name", account);
			params.put("Password", password);
			params.put("CustType", 2);
			params.put("Token", token);

			// Cookies are read back from this client's store after the call, so the cast to
			// DefaultHttpClient is needed for getCookieStore.
			DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientProvider.getHttpClient();
			HttpPost httpPost = new HttpPost(LOGIN_URL);
			httpPost.addHeader("Accept", "application/json");
			httpPost.addHeader("Content-Type", "application/json");
			httpPost.setEntity(new StringEntity(params.toString(), "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			// A reply without ErrorCode throws and is reported as -1, like a network failure.
			int errorCode = json.getInt("ErrorCode");
			if (errorCode == 0) {
				for (Cookie c : httpClient.getCookieStore().getCookies()) {
					String cookie = c.getName() + "=" + c.getValue();
					CookieStore.saveCookie(cookie, context);
					MessageDispatcher.setCookie(context.getApplicationContext(), cookie);
				}
			}
			message.what = errorCode;
			message.obj = json;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		handler.sendMessage(message);
	}
}
