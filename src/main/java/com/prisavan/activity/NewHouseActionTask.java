/*
 * Provides the request body for NewHouseRequest: the given array of house ids under HouseIds. Each
 * subclass chooses the endpoint name.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 对一组新房的操作（删除、下架、上架、恢复、刷新、取消预约）：发送房源 id 数组。
 */
class NewHouseActionTask extends NewHouseRequest {

	final JSONArray houseIds;

	NewHouseActionTask(NewHouseActivity activity, String name, JSONArray houseIds, Handler handler) {
		super(activity, name, handler);
		this.houseIds = houseIds;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseIds", houseIds);
		return params;
	}
}
