/*
 * Supplies the refresh-success message to NewHouseActionCallback for the given new-house ids.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

/**
 * 立即刷新新房的结果
 */
class RefreshCallback2 extends NewHouseActionCallback {

	RefreshCallback2(NewHouseActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_refresh_ok);
	}
}
