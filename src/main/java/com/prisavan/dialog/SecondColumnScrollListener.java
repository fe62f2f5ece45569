/*
 * When scrolling ends, passes the text of the item the wheel stopped on, with hGuiTypeAdapter, to
 * CityPickerDialog's updateTextSizes. It records no selection, and scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class SecondColumnScrollListener implements OnWheelScrollListener {

	SecondColumnScrollListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onScrollingStarted(WheelView paramWheelView) {
		
	}

	@Override
	public void onScrollingFinished(WheelView paramWheelView) {
		String currentText = (String)dialog.hGuiTypeAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.updateTextSizes(currentText, dialog.hGuiTypeAdapter);
	}
	
	final CityPickerDialog dialog;
}
