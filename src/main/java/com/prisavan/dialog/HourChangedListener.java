/*
 * On each change of the hour wheel, stores and highlights the new hour. It then rebuilds the
 * minute wheel from that hour's subItems entry: fillMinutes refills the shared minute list, or
 * uses the "1" entry when the hour has none. A new adapter replaces the old one, and the wheel
 * returns to its first item.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class HourChangedListener implements OnWheelChangedListener {

	HourChangedListener(TimeSelectDialog dlg) {
		this.dlg = dlg;
	}

	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		
		String currentText = (String) dlg.hourAdapter
				.getItemText(paramWheelView.getCurrentItem());
		dlg.hour = currentText;
		dlg.highlightItem(currentText, dlg.hourAdapter);
		String[] arrayOfString = (String[]) dlg.subItems
				.get(currentText);
		dlg.fillMinutes(arrayOfString);
		dlg.minuteAdapter = new TimeWheelAdapter(dlg, dlg.context,
				dlg.minutes, 0, dlg.selectedTextSize, dlg.textSize);
		dlg.minuteWheel.setVisibleItems(5);
		dlg.minuteWheel.setViewAdapter(dlg.minuteAdapter);
		dlg.minuteWheel.setCurrentItem(0);
	}
	
	
	final TimeSelectDialog dlg;
}
