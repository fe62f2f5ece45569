/*
 * Fetches the scheduled refresh times of one rental house. run builds {"HouseId": id}, posts it to
 * "getsubscriberefresh" through the LeasePostThread base and hands the returned message to the
 * handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 读取一个房源的预约刷新时间。
 */
class SubscribeRefreshThread2 extends LeasePostThread {
	final int houseId;

	SubscribeRefreshThread2(RentalActivity activity, int houseId, Handler handler) {
		super(activity, handler);
		this.houseId = houseId;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			params.put("HouseId", houseId);
		} catch (Exception e) {
			// If putting HouseId fails, the exception is only printed and the request still goes
			// out with the params as they stand.
			e.printStackTrace();
		}
		handler.sendMessage(post("getsubscriberefresh", params));
	}
}
