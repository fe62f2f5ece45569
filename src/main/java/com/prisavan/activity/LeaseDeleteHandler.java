/*
 * The delete-result handler, which uses the delete success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class LeaseDeleteHandler extends LeaseActionHandler {

	LeaseDeleteHandler(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_delete_ok);
	}
}
