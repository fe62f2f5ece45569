/*
 * Picker callback for the build year. Month and day are ignored, and the year is stored in yearstr
 * and shown in newBuiltYear.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnTripleSelectListener;

/**
 * 建筑年代：只取年份
 */
class YearPickListener implements OnTripleSelectListener {

	final NewPublishActivity activity;

	YearPickListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.yearstr = year;
		activity.newBuiltYear.setText(year);
	}
}
