/*
 * Gives the TradeRequestThread base the deletehouse URL and a body holding the selected ids under
 * HouseIds.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 删除所选的二手房源 */
class HouseDeleteThread2 extends TradeRequestThread {
	final JSONArray houseIds;

	HouseDeleteThread2(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "deletehouse";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The ids go in as a nested JSON array, for example {"HouseIds":[12,57]}, not as a joined
		// string.
		params.put("HouseIds", houseIds);
		return params;
	}
}
