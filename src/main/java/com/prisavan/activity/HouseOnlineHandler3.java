/*
 * Reports the result of putting chosen second-hand houses back online, through TradeActionHandler
 * with the online success toast.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class HouseOnlineHandler3 extends TradeActionHandler {
	HouseOnlineHandler3(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_online_ok);
	}
}
