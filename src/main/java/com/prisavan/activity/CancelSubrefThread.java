/*
 * Posts the selected second-hand house ids as HouseIds to cancelsubscriberefresh under TRADE_URL.
 * TradeRequestThread calls url() and params() to build the request and reports to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 取消预约刷新所选的二手房源 */
class CancelSubrefThread extends TradeRequestThread {
	final JSONArray houseIds;

	CancelSubrefThread(SecondHouseActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.houseIds = houseIds;
	}

	@Override
	String url() {
		return TRADE_URL + "cancelsubscriberefresh";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseIds", houseIds);
		return params;
	}
}
