package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

/**
 * When the month wheel reports a change, this listener stores the current row as selectedMonth and
 * enlarges it. It then calls indexOfMonth for its effect of recomputing daysInMonth and discards
 * the returned index.
 */
class OnMonthWheelChangedListener implements OnWheelChangedListener {
	 final DateSelectDialog2 dialog;
	 OnMonthWheelChangedListener(DateSelectDialog2 dialog) {
		 this.dialog = dialog;
	 }
	 @Override
	 public void onChanged(WheelView wheel, int oldValue, int newValue) {
		 String month = (String)dialog.monthAdapter.getItemText(wheel.getCurrentItem());
		 dialog.selectedMonth = month;
		 dialog.highlightSelected(month, dialog.monthAdapter);
		 // parseInt succeeds here because fillMonthList fills the list with decimal numbers.
		 dialog.indexOfMonth(Integer.parseInt(month));
	 }
}
