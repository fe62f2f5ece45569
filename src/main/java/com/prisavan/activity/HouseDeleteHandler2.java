/*
 * A TradeActionHandler that uses the delete-success toast for the selected house ids.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class HouseDeleteHandler2 extends TradeActionHandler {
	HouseDeleteHandler2(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_delete_ok);
	}
}
