/*
 * A worker thread that uploads one picture as a multipart POST, carrying the session token and
 * cookie. It parses the JSON reply and sends exactly one Message to the handler, with what set to
 * a code from 0 to 4. On a parsed reply, obj holds that reply.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import com.prisavan.message.helper.HttpClientProvider;
import com.prisavan.util.CookieStore;
import com.prisavan.util.TokenPrefs;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/** 上传一张图片（multipart：file、ResType、HouseId、Token）；obj 为返回的 JSON */
class HousePictureUploadTask extends Thread {
	final UploadHousePictureActivity activity;
	final String file, url, resType, houseId;
	final Handler handler;

	HousePictureUploadTask(UploadHousePictureActivity activity, String file, String url,
			String resType, String houseId, Handler handler) {
		this.activity = activity;
		this.file = file;
		this.url = url;
		this.resType = resType;
		this.houseId = houseId;
		this.handler = handler;
	}

	@Override
	public void run() {
		Message message = new Message();
		// The default is 3, so a failure before a reply is parsed counts as a network error.
		message.what = 3;
		try {
			Charset utf8 = Charset.forName("UTF-8");
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			entity.addPart("file", new FileBody(new File(file)));
			entity.addPart("ResType", new StringBody(resType, utf8));
			// A house that has not been saved has no id, so an empty string is sent instead of
			// null.
			entity.addPart("HouseId", new StringBody(houseId == null ? "" : houseId, utf8));
			entity.addPart("Token", new StringBody(TokenPrefs.getToken(activity), utf8));
			HttpPost post = new HttpPost(url);
			// Authentication goes two ways: the cookie is sent as a header and the token as a form
			// field.
			post.addHeader("Cookie", CookieStore.getCookie(activity));
			post.setEntity(entity);
			HttpResponse response = HttpClientProvider.getHttpClient().execute(post);
			// A body that is not JSON throws and lands in the catch as code 3.
			JSONObject reply = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
			// A reply with no ErrorCode counts as failure 2.
			int errorCode = reply.optInt("ErrorCode", 2);
			// Codes 0 to 3 pass through unchanged. Any other value, such as -1 or 7, becomes 4,
			// which receivers treat as an expired login.
			message.what = errorCode >= 0 && errorCode <= 3 ? errorCode : 4;
			message.obj = reply;
		} catch (Exception e) {
			e.printStackTrace();
			// Covers a missing file, an I/O failure and a bad reply alike.
			message.what = 3;
		}
		// The message is sent on both paths, so the receiver always gets one reply.
		handler.sendMessage(message);
	}
}
