/*
 * On its own thread, posts HouseId to gethouseforedit through LeasePostThread.post and sends the
 * resulting message to handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONObject;

/**
 * 读取一套租房的全部字段，供编辑。
 */
class RentalEditLoader extends LeasePostThread {
	final String houseId;

	RentalEditLoader(RentalPublishActivity activity, String houseId, Handler handler) {
		super(activity, handler);
		this.houseId = houseId;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		// If the put fails, the request is still sent, without HouseId.
		try {
			params.put("HouseId", houseId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendMessage(post("gethouseforedit", params));
	}
}
