package com.prisavan.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A customer was followed, remarked or changed elsewhere: the list is read again.
 */
final class CustomerReceiver extends BroadcastReceiver {
	final TabCustomer tab;

	CustomerReceiver(TabCustomer tab) {
		this.tab = tab;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		tab.reloadCustomerList();
	}
}
