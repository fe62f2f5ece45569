/*
 * Adds only the offline success message to NewHouseActionCallback; handling of every result code
 * is inherited.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 下架新房的结果
 */
class OfflineCallback extends NewHouseActionCallback {

	OfflineCallback(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_offline_ok);
	}
}
