/*
 * Reports the result of taking chosen second-hand houses offline, through TradeActionHandler with
 * the offline success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class HouseOfflineHandler extends TradeActionHandler {
	HouseOfflineHandler(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_offline_ok);
	}
}
