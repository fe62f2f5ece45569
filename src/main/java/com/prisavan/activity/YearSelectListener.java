/*
 * Takes the date picked in a three-part picker, keeps only the year, and writes it into the rental
 * publish page's yearText field, its year view and its stored "hyear" entry.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnTripleSelectListener;

/**
 * 建筑年代：只用年份。
 */
class YearSelectListener implements OnTripleSelectListener {
	final RentalPublishActivity activity;

	YearSelectListener(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.yearText = year;
		activity.yearView.setText(year);
		activity.houseEditPrefsEditor.putString("hyear", year);
		activity.houseEditPrefsEditor.commit();
	}
}
