/*
 * Takes the date picked in a three-part picker, keeps only the year, and writes it into the second
 * publish page's birthYear field, its year view and its stored "hyear" entry.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnTripleSelectListener;

/** 建筑年代：只用所选的年 */
class YearSelectListener2 implements OnTripleSelectListener {
	final SecondPublishActivity activity;

	YearSelectListener2(SecondPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		activity.birthYear = year;
		activity.yearView.setText(year);
		activity.houseEditor.putString("hyear", year);
		activity.houseEditor.commit();
	}
}
