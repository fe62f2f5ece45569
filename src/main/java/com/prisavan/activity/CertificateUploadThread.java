/*
 * Uploads one certificate file to postcertificate under COMMON_API, replacing the usual JSON body
 * with a multipart form.
 */
package com.prisavan.activity;

import android.os.Handler;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

/** 上传一张证件图片（multipart：Token、Type、file） */
final class CertificateUploadThread extends BrokerApiThread {
	final String path;
	final String type;

	CertificateUploadThread(MyDataActivity activity, String path, String type, Handler handler) {
		super(activity, COMMON_API + "postcertificate", handler);
		this.path = path;
		this.type = type;
	}

	@Override
	JSONObject params() throws Exception {
		// Type is also written into the multipart body below, taken from the field rather than
		// from params.
		return new JSONObject().put("Type", type);
	}

	@Override
	HttpEntity entity(JSONObject params) {
		// Token is read back out of params with optString, so it is empty when params holds no
		// Token. The text parts use UTF-8, and the file part comes from path.
		return MultipartEntityBuilder.create().setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
				.setCharset(Charset.forName("UTF-8"))
				.addTextBody("Token", params.optString("Token"))
				.addTextBody("Type", type)
				.addBinaryBody("file", new File(path))
				.build();
	}
}
