/*
 * A NewHouseActionTask fixed to the "deletehouse" action. The ids and callback are handed to the
 * parent unchanged.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 删除新房
 */
class DeleteTask extends NewHouseActionTask {

	DeleteTask(NewHouseActivity activity, JSONArray houseIds, DeleteCallback callback) {
		super(activity, "deletehouse", houseIds, callback);
	}
}
