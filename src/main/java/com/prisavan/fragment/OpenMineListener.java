/*
 * Click handler of the home tab's top bar that opens the "mine" screen from the tab's activity; it
 * holds no state.
 */
package com.prisavan.fragment;

import android.content.Intent;
import android.view.View;

import com.prisavan.activity.MineActivity;

/**
 * 顶栏：打开“我的”
 */
final class OpenMineListener implements View.OnClickListener {
	final TabHome tab;

	OpenMineListener(TabHome tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		tab.startActivity(new Intent(tab.getActivity(), MineActivity.class));
	}
}
