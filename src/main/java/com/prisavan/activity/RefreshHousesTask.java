/*
 * Sends the refreshhouse action for the given new-house ids, with RefreshCallback2 taking the
 * reply.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 立即刷新新房
 */
class RefreshHousesTask extends NewHouseActionTask {

	RefreshHousesTask(NewHouseActivity activity, JSONArray houseIds, RefreshCallback2 callback) {
		super(activity, "refreshhouse", houseIds, callback);
	}
}
