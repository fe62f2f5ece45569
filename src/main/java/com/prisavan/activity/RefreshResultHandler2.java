/*
 * Handles a rental refresh result by passing the ids and the refresh-success message to
 * LeaseActionHandler.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class RefreshResultHandler2 extends LeaseActionHandler {

	RefreshResultHandler2(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_refresh_ok);
	}
}
