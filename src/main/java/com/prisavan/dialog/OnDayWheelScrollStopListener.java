package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

/**
 * Once scrolling of the day wheel finishes, this listener enlarges the centred row again. It
 * leaves selectedDay unchanged, and the start of scrolling does nothing.
 */
class OnDayWheelScrollStopListener implements OnWheelScrollListener {
	 final DateSelectDialog2 dialog;
	 OnDayWheelScrollStopListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onScrollingFinished(WheelView wheel) {
		 String day = (String)dialog.dayAdapter.getItemText(wheel.getCurrentItem());
		 dialog.highlightSelected(day, dialog.dayAdapter);
	 }
	 @Override
	 public void onScrollingStarted(WheelView wheel) {
	 }
}
