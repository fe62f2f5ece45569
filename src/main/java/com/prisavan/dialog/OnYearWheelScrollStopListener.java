package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

/**
 * Once scrolling of the year wheel finishes, this listener enlarges the centred row again. It
 * leaves selectedYear unchanged, and the start of scrolling does nothing.
 */
class OnYearWheelScrollStopListener implements OnWheelScrollListener {
	 final DateSelectDialog2 dialog;
	 OnYearWheelScrollStopListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onScrollingFinished(WheelView wheel) {
		 String year = (String)dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		 dialog.highlightSelected(year, dialog.yearAdapter);
	 }
	 @Override
	 public void onScrollingStarted(WheelView wheel) {
	 }
}
