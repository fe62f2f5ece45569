/*
 * Gives the TradeRequestThread base the gethouseforedit URL and a HouseId body, to fill the
 * second-hand publish form.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/** 取一套二手房源的全部信息用于编辑 */
class HouseDetailLoader extends TradeRequestThread {
	final String houseId;

	HouseDetailLoader(SecondPublishActivity activity, String houseId, Handler handler) {
		super(activity, handler);
		this.houseId = houseId;
	}

	@Override
	String url() {
		return TRADE_URL + "gethouseforedit";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		// The id is sent as a JSON string, exactly as it was passed in, with no conversion to a
		// number.
		params.put("HouseId", houseId);
		return params;
	}
}
