package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

/**
 * When the day wheel reports a change, this listener enlarges the text of the current row and
 * stores it as selectedDay, which the sure button later reports.
 */
class OnDayWheelChangedListener implements OnWheelChangedListener {
	final DateSelectDialog2 dialog;
	 OnDayWheelChangedListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onChanged(WheelView wheel, int oldValue, int newValue) {
		 String day = (String)dialog.dayAdapter.getItemText(wheel.getCurrentItem());
		 dialog.highlightSelected(day, dialog.dayAdapter);
		 dialog.selectedDay = day;
	 }
}
