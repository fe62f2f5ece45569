/*
 * Supplies the recover-success message to NewHouseActionCallback, which handles the restore result
 * for the given ids.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 恢复已删除的新房的结果
 */
class RecoverCallback extends NewHouseActionCallback {

	RecoverCallback(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_recover_ok);
	}
}
