/*
 * Submits a refresh schedule. The caller chooses the endpoint URL and passes the house-id and date
 * arrays, which params() places under HouseIds and Dates for TradeRequestThread.run to post.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 提交预约刷新：房源 id 与 "yyyy-MM-dd HH:mm" 的刷新时间 */
class SubscribeThread extends TradeRequestThread {
	/**
	 * Kept as a field because url() is only asked for later, when run executes on the worker
	 * thread.
	 */
	final String url;
	final JSONArray houseIds, dates;

	SubscribeThread(SubscribeRefreshActivity activity, String url, JSONArray houseIds,
			JSONArray dates, Handler handler) {
		super(activity, handler);
		this.url = url;
		this.houseIds = houseIds;
		this.dates = dates;
	}

	@Override
	String url() {
		return url;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseIds", houseIds);
		params.put("Dates", dates);
		return params;
	}
}
