/*
 * Posts the chosen rental ids to the lease refreshhouse endpoint.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class LeaseRefreshThread extends LeaseIdsThread {

	LeaseRefreshThread(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "refreshhouse", houseIds, handler);
	}
}
