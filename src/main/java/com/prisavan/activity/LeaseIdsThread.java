/*
 * A base class for batch rental actions. Each subclass supplies only the endpoint name, and run()
 * posts the id array on this thread and sends the resulting message.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对选中的一批租房（id 数组）做一种操作：删除、下架、上架、恢复、刷新、取消预约。
 */
abstract class LeaseIdsThread extends LeasePostThread {
	final String name;
	final JSONArray houseIds;

	LeaseIdsThread(RentalActivity activity, String name, JSONArray houseIds, Handler handler) {
		super(activity, handler);
		this.name = name;
		this.houseIds = houseIds;
	}

	@Override
	public void run() {
		JSONObject params = new JSONObject();
		try {
			// A failure here is only logged, and the request is still sent without HouseIds.
			params.put("HouseIds", houseIds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// post never throws, so exactly one message reaches the handler.
		handler.sendMessage(post(name, params));
	}
}
