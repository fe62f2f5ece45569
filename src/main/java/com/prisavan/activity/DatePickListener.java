/*
 * Turns the year, month and day strings from a date dialog into a formatted date, stores it on the
 * activity and shows it in the date text view.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnDateSelectListener;

import java.util.Calendar;

/**
 * 交房日期，存为 yyyy-MM-dd
 */
class DatePickListener implements OnDateSelectListener {

	final NewPublishActivity activity;

	DatePickListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String year, String month, String day) {
		Calendar date = Calendar.getInstance();
		// clear() drops the time of day and other fields, so only the date is set. Calendar months
		// start at 0, so month "3" becomes 2 (March).
		date.clear();
		date.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
		activity.computedhouseprice = activity.dateformat.format(date.getTime());
		activity.tvothersdate.setText(activity.computedhouseprice);
	}
}
