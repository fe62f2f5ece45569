package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

/**
 * When the year wheel reports a change, this listener stores the row as selectedYear and as the
 * int year, which indexOfMonth reads, and enlarges it. Its call to indexOfYear only resets
 * dayCount to 12.
 */
class OnYearWheelChangedListener implements OnWheelChangedListener {
	 final DateSelectDialog2 dialog;
	 OnYearWheelChangedListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onChanged(WheelView wheel, int oldValue, int newValue) {
		 String year = (String)dialog.yearAdapter.getItemText(wheel.getCurrentItem());
		 dialog.selectedYear = year;
		 dialog.highlightSelected(year, dialog.yearAdapter);
		 dialog.year=Integer.parseInt(year);
		 dialog.indexOfYear(dialog.year);
	 }
}
