/*
 * Click handler of the home tab that opens the house-grabbing screen from the tab's activity; it
 * keeps no state of its own.
 */
package com.prisavan.fragment;

import android.content.Intent;
import android.view.View;

import com.prisavan.activity.GrabHouseActivity;

/**
 * 抢房源
 */
final class GrabHouseListener implements View.OnClickListener {
	final TabHome tab;

	GrabHouseListener(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.startActivity(new Intent(tab.getActivity(), GrabHouseActivity.class));
	}
}
