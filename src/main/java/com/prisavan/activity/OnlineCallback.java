/*
 * Adds only the online success message to NewHouseActionCallback; all result handling is
 * inherited.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 上架新房的结果
 */
class OnlineCallback extends NewHouseActionCallback {

	OnlineCallback(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_online_ok);
	}
}
