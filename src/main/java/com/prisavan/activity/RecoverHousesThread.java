/*
 * Gives TradeRequestThread the restorehouse URL and a body whose HouseIds entry is the selected id
 * array, passed through unchanged.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 恢复所选的二手房源 */
class RecoverHousesThread extends TradeRequestThread {
	final JSONArray houseIds;

	RecoverHousesThread(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "restorehouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseIds", houseIds);
		return params;
	}
}
