/*
 * A tap on any grabbable house shows loading and asks to grab one house of the current filterType.
 * The tapped position is not used.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

/** 点可抢房源列表的一项：抢当前类别的一个房源 */
final class GrabHouseItemClickListener implements AdapterView.OnItemClickListener {
	final GrabHouseActivity activity;

	GrabHouseItemClickListener(GrabHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showLoading();
		activity.fetchData(activity.filterType);
	}
}
