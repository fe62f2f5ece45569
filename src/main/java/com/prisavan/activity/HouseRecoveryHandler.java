/*
 * Reports the result of restoring chosen second-hand houses, through TradeActionHandler with the
 * recover success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class HouseRecoveryHandler extends TradeActionHandler {
	HouseRecoveryHandler(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_recover_ok);
	}
}
