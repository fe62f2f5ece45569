/*
 * Sends HouseId to gethouseforedit through the NewHouseRequest base. read() stores the reply's
 * House object as JSON text under the bundle key house, and HouseEditHandler parses that text
 * back.
 */
package com.prisavan.activity;

import android.os.Bundle;

import org.json.JSONObject;

/**
 * 读取要编辑的新房，结果交给 HouseEditHandler。
 */
class HouseEditThread extends NewHouseRequest {

	final String houseId;

	HouseEditThread(NewPublishActivity activity, String houseId, HouseEditHandler handler) {
		super(activity, "gethouseforedit", handler);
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
		data.putString("house", answer.getJSONObject("House").toString());
	}
}
