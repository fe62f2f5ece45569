/*
 * Sends the chosen house ids to the trade offline endpoint. TradeRequestThread uses url() and
 * params() to make the request and reports to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 下架所选的二手房源 */
class HouseOfflineTask extends TradeRequestThread {
	final JSONArray houseIds;

	HouseOfflineTask(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "offlinehouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The id array goes under HouseIds as given, with no filtering here.
		params.put("HouseIds", houseIds);
		return params;
	}
}
