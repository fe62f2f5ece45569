/*
 * Runs the restorehouse action for the given rental ids through LeaseIdsThread and replies to
 * handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class RecoveryTask extends LeaseIdsThread {

	RecoveryTask(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "restorehouse", houseIds, handler);
	}
}
