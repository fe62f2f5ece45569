/*
 * Handles the reply to the count request on the home tab. A message with what 0 carries a JSON
 * object whose two counts fill the views, and what 4 sends the user to login.
 */
package com.prisavan.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * 可抢客户、可抢房源数量
 */
final class CountHandler extends Handler {
	final TabHome tab;

	CountHandler(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		// Ignored once the tab is no longer attached to its page.
		if (tab.getActivity() == null) {
			return;
		}
		if (msg.what == 0) {
			JSONObject json = (JSONObject) msg.obj;
			// optInt yields 0 for a missing count.
			tab.grabCustomerNumView.setText(String.valueOf(json.optInt("CustomerCount")));
			tab.grabHouseNumView.setText(String.valueOf(json.optInt("HouseCount")));
		} else if (msg.what == 4) {
			SessionExpiry.toLogin(tab.getActivity());
		}
	}
}
