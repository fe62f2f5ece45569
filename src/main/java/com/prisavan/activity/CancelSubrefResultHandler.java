/*
 * Handles the second-hand cancel result through TradeActionHandler, using the selected ids and the
 * cancel-success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class CancelSubrefResultHandler extends TradeActionHandler {
	CancelSubrefResultHandler(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_cancelsub_ok);
	}
}
