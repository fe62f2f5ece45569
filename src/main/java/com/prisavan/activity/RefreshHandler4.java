/*
 * Handles a second-hand refresh result by giving TradeActionHandler the selected ids and the
 * refresh-success message.
 */
package com.prisavan.activity;

import com.calvator.fangtoo1.R;

import org.json.JSONArray;

class RefreshHandler4 extends TradeActionHandler {
	RefreshHandler4(SecondHouseActivity activity, JSONArray selected) {
		super(activity, selected, R.string.toast_houselist_refresh_ok);
	}
}
