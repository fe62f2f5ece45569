/*
 * Requests an access token by posting the app key and an encrypted device id as a form, and keeps
 * the expiry time returned with the token. encodeCid builds that device id: it wraps the phone's
 * device id in a JSON object, encrypts it with 3DES under a key decoded from base64, then base64-
 * and URL-encodes the result.
 */
package com.prisavan.api;

import Decoder.BASE64Decoder;
import Decoder.BASE64Encoder;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.DesEdeCipher;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 取Token
 */
public class ApiClient {

	static final String TOKEN_URL = "http://api.house.example/api/common/token";

	/** 上次取到的Token的过期时间（毫秒） */
	public String expireAt = "0";

	/**
	 * 取Token
	 *
	 * @param appKey 应用标识
	 * @param encCid 3DES加密、BASE64、URL编码后的 {"cid":设备号}
	 * @return Token，失败时为空
	 */
	public String fetchToken(String appKey, String encCid) throws Exception {
		HttpPost post = new HttpPost(TOKEN_URL);
		post.addHeader("Content-Type", "application/x-www-form-urlencoded");
		// encCid is appended as is because encodeCid has already URL-encoded it; only the app key
		// is encoded here.
		post.setEntity(new StringEntity("AppKey=" + URLEncoder.encode(appKey, "utf-8") + "&Cid=" + encCid));
		HttpResponse response = HttpClientProvider.getHttpClient().execute(post);
		JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
		// A missing ErrorCode counts as -1, so only an explicit 0 is success. Any other code
		// returns an empty token and leaves expireAt unchanged.
		if (json.optInt("ErrorCode", -1) != 0) {
			return "";
		}
		expireAt = json.optString("ExpireAt", "0");
		return json.optString("Token", "");
	}

	/** 设备号 {"cid":imei} 经3DES加密、BASE64、URL编码，同 LoginRequestThread */
	public static String encodeCid(Context context) throws Exception {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();
		// The key is read from the fangtoo.des.key system property, with a built-in fallback when
		// the property is unset.
		byte key[] = new BASE64Decoder().decodeBuffer(System.getProperty("fangtoo.des.key", "YOUR_BASE64_KEY"));
		JSONObject object = new JSONObject();
		object.put("cid", imei);
		byte[] encrpyt = DesEdeCipher.encrypt(key, object.toString().getBytes("UTF-8"));
		return URLEncoder.encode(new BASE64Encoder().encode(encrpyt), "utf-8");
	}
}
