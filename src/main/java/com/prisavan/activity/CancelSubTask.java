/*
 * Sends the cancelsubscriberefresh action for the given new-house ids through NewHouseActionTask,
 * reporting to CancelSubCallback.
 */
package com.prisavan.activity;

import org.json.JSONArray;

/**
 * 取消新房的预约刷新
 */
class CancelSubTask extends NewHouseActionTask {

	CancelSubTask(NewHouseActivity activity, JSONArray houseIds, CancelSubCallback callback) {
		super(activity, "cancelsubscriberefresh", houseIds, callback);
	}
}
