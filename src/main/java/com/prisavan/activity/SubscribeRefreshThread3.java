/*
 * Trade-side request for one second-hand house. url() and params() supply the
 * "getsubscriberefresh" endpoint and the HouseId, and TradeRequestThread.run does the posting and
 * reports the result code to the handler.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/** 取一套二手房的预约刷新时间 */
class SubscribeRefreshThread3 extends TradeRequestThread {
	final int houseId;

	SubscribeRefreshThread3(SecondHouseActivity activity, int houseId, Handler handler) {
		super(activity, handler);
		this.houseId = houseId;
	}

	@Override
	String url() {
		return TRADE_URL + "getsubscriberefresh";
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseId", houseId);
		return params;
	}
}
