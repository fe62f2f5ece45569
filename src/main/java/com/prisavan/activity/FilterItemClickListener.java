/*
 * Applies a count picked in the filter popup. It shows the value, stores it in the field chosen by
 * count, closes the popup, resets paging and reloads room types with all five counts.
 */
package com.prisavan.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/** 选了一个数目：显示它，改对应的条件（0 室、1 厅、2 厨、3 卫、4 阳台），从第一页重新加载 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseRoomTypeActivity activity;
	final TextView textView;
	/**
	 * Selects the field to update: 0 roomCount, 1 hallCount, 2 cookCount, 3 looCount, 4
	 * terraceCount.
	 */
	final int count;

	FilterItemClickListener(ChooseRoomTypeActivity activity, TextView textView, int count) {
		this.activity = activity;
		this.textView = textView;
		this.count = count;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String value = (String) parent.getItemAtPosition(position);
		textView.setText(value);
		// Every popup item must be a numeric string. A non-number throws NumberFormatException
		// here, after the text view has already been changed.
		int number = Integer.parseInt(value);
		// A count outside 0–4 changes no field, but the reload below still runs with the old
		// values.
		switch (count) {
		case 0:
			activity.roomCount = number;
			break;
		case 1:
			activity.hallCount = number;
			break;
		case 2:
			activity.cookCount = number;
			break;
		case 3:
			activity.looCount = number;
			break;
		case 4:
			activity.terraceCount = number;
			break;
		}
		activity.popupWindow.dismiss();
		// Paging restarts at page 1 with size 20 and the list is emptied, so the reply fills a
		// fresh list instead of adding to stale rows.
		activity.loadMode = 0;
		activity.pageNo = 1;
		activity.pageSize = 20;
		activity.roomTypes.clear();
		// Loading is shown and both the empty and list views are hidden until the reply arrives.
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		activity.refreshView.setVisibility(View.GONE);
		activity.loadRoomTypes(activity.roomCount, activity.hallCount, activity.cookCount,
				activity.looCount, activity.terraceCount, activity.pageNo, activity.pageSize);
	}
}
