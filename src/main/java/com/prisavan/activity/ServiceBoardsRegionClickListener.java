/*
 * When a region is tapped, loads that region's boards using its RegionId.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 点区域：取它的板块 */
final class ServiceBoardsRegionClickListener implements AdapterView.OnItemClickListener {
	final ServiceBoardsActivity activity;

	ServiceBoardsRegionClickListener(ServiceBoardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes boardItems directly, so boardItems must match the list's row order.
		Map region = (Map) activity.boardItems.get(position);
		// String.valueOf passes "null" if RegionId is missing.
		activity.loadSubBoards(String.valueOf(region.get("RegionId")));
	}
}
