/*
 * Sends the chosen house ids to the trade online endpoint. TradeRequestThread calls url() and
 * params() and reports the outcome to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 上架所选的二手房源 */
class HouseOnlineTask extends TradeRequestThread {
	final JSONArray houseIds;

	HouseOnlineTask(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "onlinehouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The id array goes under HouseIds unchanged, and an empty array is sent as an empty list.
		params.put("HouseIds", houseIds);
		return params;
	}
}
