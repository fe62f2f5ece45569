/*
 * Posts the chosen rental ids to the lease offlinehouse endpoint.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class LeaseOfflineThread extends LeaseIdsThread {

	LeaseOfflineThread(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "offlinehouse", houseIds, handler);
	}
}
