package com.prisavan.fragment;

import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

/**
 * Shows the number of customers to grab in the customers tab's header.
 */
final class HeaderMessageHandler extends Handler {
	final TabCustomer tab;

	HeaderMessageHandler(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg) {
		if (tab.getActivity() == null) {
			return;
		}
		if (msg.what == 0) {
			tab.grabCustomerNumView.setText(String.valueOf(((JSONObject) msg.obj).optInt("CustomerCount")));
		} else if (msg.what == 4) {
			SessionExpiry.toLogin(tab.getActivity());
		}
	}
}
