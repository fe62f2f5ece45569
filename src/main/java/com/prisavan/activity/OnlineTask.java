/*
 * Sends the given house ids to the onlinehouse endpoint through NewHouseActionTask.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 上架新房
 */
class OnlineTask extends NewHouseActionTask {

	OnlineTask(NewHouseActivity activity, JSONArray houseIds, OnlineCallback callback) {
		super(activity, "onlinehouse", houseIds, callback);
	}
}
