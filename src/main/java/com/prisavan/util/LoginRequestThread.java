/*
 * Background thread that posts a JSON request and reports the result to a Handler as a Message.
 * Before posting, it builds a {"cid": device id} JSON, encrypts it with DesEdeCipher under a
 * Base64-decoded key, then Base64- and URL-encodes it. It uses that value to fetch a new token
 * when the stored token time has passed, and puts the token into params. After the response, when
 * useCookie is 0, it saves every cookie from the client's store. The JSON ErrorCode is then mapped
 * to message.what: 0–3 as is, other codes to 4, and -1 with the exception when anything throws.
 */
package com.prisavan.util;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.prisavan.api.ApiClient;
import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.helper.HttpClientProvider;

import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class LoginRequestThread extends Thread {
	final Context context;
	final String url;
	final int useCookie;
	final JSONObject params;
	final Handler handler;
	
	
	
	LoginRequestThread(Context context, String url, int useCookie,
			JSONObject params, Handler handler) {
		this.context = context;
		this.url = url;
		this.useCookie = useCookie;
		this.params = params;
		this.handler = handler;
	}



	@Override
	public void run() {

		Message message = new Message();
		try {

			CookieStore cookiestore = new CookieStore();
			String cookie = cookiestore.getCookie(context);
			DefaultHttpClient httpClient = (DefaultHttpClient) HttpClientProvider
					.getHttpClient();
			HttpPost httpPost = new HttpPost(url);

			// 添加http headers
			httpPost.addHeader("Accept", "application/json");
			httpPost.addHeader("Content-Type", "application/json");

			// A useCookie value of 1 sends the stored cookie. A value of 0 means this request is
			// expected to collect fresh cookies, which are saved below.
			if (useCookie == 1) {
				httpPost.addHeader("Cookie", cookie);
			}

			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			String imei = telephonyManager.getDeviceId();

			// 固定的秘钥
			String keyStr = System.getProperty("fangtoo.des.key", "YOUR_BASE64_KEY");
			// 解码base64彬得到数组格式的秘钥
			BASE64Decoder decoder = new BASE64Decoder();
			byte key[] = decoder.decodeBuffer(keyStr);
			JSONObject object = new JSONObject();
			object.put("cid", imei);

			// 加密数据
			byte[] encrpyt = DesEdeCipher.encrypt(key, object.toString()
					.getBytes("UTF-8"));

			String base64cid = new BASE64Encoder().encode(encrpyt);

			String encodecid = URLEncoder.encode(base64cid, "utf-8");
			String token = TokenPrefs.getToken(context);

			long netTime = TokenPrefs.getTokenTime(context);
			// A token is refetched when its stored time is at or before now, including when no
			// time has been saved (0). Integer division truncates, so a time up to 999 ms in the
			// future also counts as expired.
			if ((netTime - System.currentTimeMillis()) / 1000 <= 0) { // 判断是否过期
				ApiClient client = new ApiClient();
				token = client.fetchToken("android_jjr", encodecid); // 获取Token
			}

			// This mutates the caller's params object before it is serialized as the body.
			params.put("Token", token);

			StringEntity se;
			se = new StringEntity(params.toString());
			
			httpPost.setEntity(se);
			HttpResponse response = null;
			int erro = 0;
			try {
				response = httpClient.execute(httpPost);
			} catch (Exception e) {
				erro = 1;
				e.printStackTrace();
			}

			// Starts at 3, so a failed execute with no response is reported as what 3, which
			// LoginResultHandler shows as a network failure.
			int errocode = 3;
			if (erro != 1) {

				int statusCode = response.getStatusLine().getStatusCode();

				String rsp = EntityUtils.toString(response.getEntity());

				List<Cookie> cookies = httpClient.getCookieStore().getCookies();

				if (cookies != null && !cookies.isEmpty()) {
					// 是否保存Cookie
					if (useCookie == 0) {

						Log.d("重新登陆", "获得Cookie:" + cookies.size());
						for (int i = 0; i < cookies.size(); i++) {
							Cookie c = cookies.get(i);
							Log.d("Cookie", cookies.get(i).getName());
							String cookiestr = c.getName() + "="
									+ c.getValue() + "; domain=" + c.getDomain();
							// 保存cookie
							CookieStore.saveCookie(cookiestr, context);
							MessageDispatcher.setCookie(context.getApplicationContext(), cookiestr);
						}
					}
				} else {
					System.out.println("Cookies为空");
				}

				JSONObject jsonObject;
				jsonObject = new JSONObject(rsp);
				// The cast requires ErrorCode to be a JSON integer. Any other type throws, and the
				// outer catch turns that into what -1.
				int errorCode = (Integer) jsonObject.get("ErrorCode");
				// 判断返回的错误号，是否重新登陆完毕
				errocode = errorCode;

			}

			if (errocode == 0) {

				message.what = 0;
				// For code 0, obj holds the Integer. For the other codes, obj holds the code as a
				// String.
				message.obj = errocode;// 错误号
			} else if (errocode == 1) {

				message.what = 1;
				message.obj = "1";// 错误号
			} else if (errocode == 2) {
				message.what = 2;
				message.obj = "2";// 错误号
			} else if (errocode == 3) {
				message.what = 3;
				message.obj = "3";// 错误号
			} else {
				message.what = 4;
				message.obj = "4";// 错误号
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			message.what = -1;// 错误
			message.obj = exception;// 错误信息
		}
		// Sent on every path, so the handler always hears back and can dismiss its dialog.
		handler.sendMessage(message);
	}

}
