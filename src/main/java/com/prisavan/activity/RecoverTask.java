/*
 * Sends the restorehouse action for the given new-house ids through NewHouseActionTask, with
 * RecoverCallback taking the reply.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 恢复已删除的新房
 */
class RecoverTask extends NewHouseActionTask {

	RecoverTask(NewHouseActivity activity, JSONArray houseIds, RecoverCallback callback) {
		super(activity, "restorehouse", houseIds, callback);
	}
}
