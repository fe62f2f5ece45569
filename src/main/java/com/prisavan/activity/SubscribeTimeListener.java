/*
 * Turns a time picked in the dialog into a new row of SubscribeRefreshActivity's refresh-time
 * grid.
 */
package com.prisavan.activity;

import com.prisavan.dialog.TimeSelectListener;

import java.util.HashMap;
import java.util.Map;

/** 选好的时间加进刷新时间表 */
class SubscribeTimeListener implements TimeSelectListener {
	final SubscribeRefreshActivity activity;

	SubscribeTimeListener(SubscribeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String hour, String minute) {
		Map<String, Object> item = new HashMap<String, Object>();
		// Hour and minute are joined as given, so "09" and "30" give "09:30"; a time already in
		// the list is added again.
		item.put("time", hour + ":" + minute);
		activity.gridItems.add(item);
		// Needed after changing gridItems directly, so the grid redraws with the new row.
		activity.gridAdapter.notifyDataSetChanged();
	}
}
