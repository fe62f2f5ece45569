/*
 * Stores the minute wheel's current text as the dialog's minute, the value the sure button
 * reports, and highlights it among the minute adapter's item views.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class MinuteChangedListener implements OnWheelChangedListener {

	MinuteChangedListener(TimeSelectDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		String currentText = (String) dialog.minuteAdapter.getItemText(paramWheelView
				.getCurrentItem());
		dialog.minute = currentText;
		dialog.highlightItem(currentText, dialog.minuteAdapter);
	}


	final TimeSelectDialog  dialog;
}
