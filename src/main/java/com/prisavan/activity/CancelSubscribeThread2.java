/*
 * Sends the cancelsubscriberefresh action for the rental house ids through LeaseIdsThread to the
 * given handler.
 */
package com.prisavan.activity;

import android.os.Handler;

import org.json.JSONArray;

class CancelSubscribeThread2 extends LeaseIdsThread {

	CancelSubscribeThread2(RentalActivity activity, JSONArray houseIds, Handler handler) {
		super(activity, "cancelsubscriberefresh", houseIds, handler);
	}
}
