/*
 * Click handler of the home tab that opens the customer-grabbing screen from the tab's activity;
 * it keeps no state of its own.
 */
package com.prisavan.fragment;

import android.content.Intent;
import android.view.View;

import com.prisavan.activity.GrabCustomerActivity;

/**
 * 抢客户
 */
final class GrabCustomerListener implements View.OnClickListener {
	final TabHome tab;

	GrabCustomerListener(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.startActivity(new Intent(tab.getActivity(), GrabCustomerActivity.class));
	}
}
