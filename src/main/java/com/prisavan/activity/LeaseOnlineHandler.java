/*
 * The online-result handler, which uses the online success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class LeaseOnlineHandler extends LeaseActionHandler {

	LeaseOnlineHandler(RentalActivity activity, JSONArray houseIds) {
		super(activity, houseIds, R.string.toast_houselist_online_ok);
	}
}
