/*
 * Sends the given house ids to the offlinehouse endpoint through NewHouseActionTask.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 下架新房
 */
class OfflineTask extends NewHouseActionTask {

	OfflineTask(NewHouseActivity activity, JSONArray houseIds, OfflineCallback callback) {
		super(activity, "offlinehouse", houseIds, callback);
	}
}
