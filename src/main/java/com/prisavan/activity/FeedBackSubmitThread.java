/*
 * Posts the feedback content with the user's name, phone and city to COMMON_API "feedback". The
 * reply goes to the handler given to the constructor.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 提交意见反馈 */
final class FeedBackSubmitThread extends BrokerApiThread {
	final String content, uname, tel, city;

	FeedBackSubmitThread(FeedBackActivity activity, String content, String uname, String tel, String city,
			Handler handler) {
		super(activity, COMMON_API + "feedback", handler);
		this.content = content;
		this.uname = uname;
		this.tel = tel;
		this.city = city;
	}

	@Override
	JSONObject params() throws Exception {
		// Field names the server reads: Content, Name, Tel, City. Each value is sent exactly as
		// captured at construction.
		return new JSONObject().put("Content", content).put("Name", uname).put("Tel", tel).put("City", city);
	}
}
