/*
 * Calls getcertificates under COMMON_API with an empty body, and MyDataActivity's handler receives
 * the reply.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取已上传的证件图片 */
final class CertificateLoadThread extends BrokerApiThread {

	CertificateLoadThread(MyDataActivity activity, Handler handler) {
		super(activity, COMMON_API + "getcertificates", handler);
	}

	@Override
	JSONObject params() {
		return new JSONObject();
	}
}
