/*
 * Request thread that posts {"Id": id} to the url supplied by the caller. The reply is delivered
 * to the handler passed in.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取一个模板的正文 */
class DescriptionFetcher extends TradeRequestThread {
	final String url;
	/**
	 * Sent as the "Id" field. The value is fixed at construction.
	 */
	final int id;

	DescriptionFetcher(HouseDescriptionTemplateActivity activity, String url, int id, Handler handler) {
		super(activity, handler);
		this.url = url;
		this.id = id;
	}

	@Override
	String url() {
		return url;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("Id", id);
		return params;
	}
}
