/*
 * When the day wheel changes, reads the current item's text from the dialog's current day adapter,
 * highlights it and stores it as the selected day.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class DayChangedListener implements OnWheelChangedListener 
{
	DayChangedListener(DateSelectDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue)
	{			
		String currentText = (String) dialog.dayAdapter
				.getItemText(paramWheelView.getCurrentItem());
		dialog.highlightItem(currentText, dialog.dayAdapter);
		dialog.selectedDay = currentText;
	}
	
	final DateSelectDialog dialog;
}
