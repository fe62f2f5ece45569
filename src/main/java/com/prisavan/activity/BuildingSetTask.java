/*
 * Sends the whole buildings array as Buildings to setservicebuildings under COMMON_API, so the
 * caller passes the complete list to save.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;
import org.json.JSONObject;

/** 保存服务小区列表 */
final class BuildingSetTask extends BrokerApiThread {
	final JSONArray buildings;

	BuildingSetTask(VillageShopActivity activity, JSONArray buildings, Handler handler) {
		super(activity, COMMON_API + "setservicebuildings", handler);
		this.buildings = buildings;
	}

	@Override
	JSONObject params() throws Exception {
		return new JSONObject().put("Buildings", buildings);
	}
}
