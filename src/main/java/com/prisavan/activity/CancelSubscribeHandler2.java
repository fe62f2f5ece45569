/*
 * Rental counterpart: LeaseActionHandler with the house ids and the cancel-success toast text.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class CancelSubscribeHandler2 extends LeaseActionHandler {

	CancelSubscribeHandler2(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_cancelsub_ok);
	}
}
