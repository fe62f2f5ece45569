/*
 * The offline-result handler, which uses the offline success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class LeaseOfflineHandler extends LeaseActionHandler {

	LeaseOfflineHandler(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_offline_ok);
	}
}
