/*
 * Sends the chosen house ids to the trade refresh endpoint. TradeRequestThread calls url() and
 * params() and reports the outcome to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 刷新所选的二手房源 */
class HouseRefreshThread2 extends TradeRequestThread {
	final JSONArray houseIds;

	HouseRefreshThread2(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "refreshhouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The id array goes under HouseIds unchanged, with no check for an empty array.
		params.put("HouseIds", houseIds);
		return params;
	}
}
