/*
 * Sends the house id to the getsubscriberefresh endpoint through NewHouseRequest. On ErrorCode 0
 * it copies the Times array into the message under the times key that LoadCallback reads.
 */
package com.prisavan.activity;

import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 读取一套新房的预约刷新时间，结果交给 LoadCallback。
 */
class LoadHousesTask extends NewHouseRequest {

	final int houseId;

	LoadHousesTask(NewHouseActivity activity, int houseId, LoadCallback callback) {
		super(activity, "getsubscriberefresh", callback);
		this.houseId = houseId;
	}

	@Override
	JSONObject params() throws Exception {
		JSONObject params = new JSONObject();
		params.put("HouseId", houseId);
		return params;
	}

	@Override
	void read(JSONObject answer, Bundle data) throws Exception {
		ArrayList<String> times = new ArrayList<String>();
		// A missing Times array throws here, and NewHouseRequest then reports code 2 instead of 0.
		JSONArray list = answer.getJSONArray("Times");
		for (int i = 0; i < list.length(); i++) {
			times.add(list.getString(i));
		}
		data.putStringArrayList("times", times);
	}
}
