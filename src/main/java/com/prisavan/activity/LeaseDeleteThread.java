/*
 * Posts the chosen rental ids to the lease deletehouse endpoint.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class LeaseDeleteThread extends LeaseIdsThread {

	LeaseDeleteThread(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "deletehouse", houseIds, handler);
	}
}
