/*
 * Handles a rental restore result by passing the ids and the recover-success message to
 * LeaseActionHandler.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class RecoveryResultHandler extends LeaseActionHandler {

	RecoveryResultHandler(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_recover_ok);
	}
}
