/*
 * Sends the given house ids to the onlinehouse endpoint through LeaseIdsThread.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class PublishHousesTask extends LeaseIdsThread {

	PublishHousesTask(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "onlinehouse", houseIds, handler);
	}
}
