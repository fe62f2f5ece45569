/*
 * When scrolling ends, passes the text of the item the wheel stopped on, with lGuiTypeAdapter, to
 * CityPickerDialog's updateTextSizes. It records no selection, and scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class FourthColumnScrollListener implements OnWheelScrollListener {

	FourthColumnScrollListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onScrollingStarted(WheelView paramWheelView) {
		
	}

	@Override
	public void onScrollingFinished(WheelView paramWheelView) {
		String currentText = (String)dialog.lGuiTypeAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.lGuiTypeAdapter);
	}
	
	final CityPickerDialog dialog;
}
