package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

/**
 * Once scrolling of the month wheel finishes, this listener enlarges the centred row again. It
 * leaves selectedMonth unchanged, and the start of scrolling does nothing.
 */
class OnMonthWheelScrollStopListener implements OnWheelScrollListener {
	 final DateSelectDialog2 dialog;
	 OnMonthWheelScrollStopListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onScrollingFinished(WheelView wheel) {
		 String month = (String)dialog.monthAdapter.getItemText(wheel.getCurrentItem());
		 dialog.highlightSelected(month, dialog.monthAdapter);
	 }
	 @Override
	 public void onScrollingStarted(WheelView wheel) {
	 }
}
