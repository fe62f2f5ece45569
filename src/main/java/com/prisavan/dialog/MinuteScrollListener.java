/*
 * When minute-wheel scrolling ends, re-highlights the item it stopped on. Only
 * MinuteChangedListener records the minute; scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class MinuteScrollListener implements OnWheelScrollListener {

	MinuteScrollListener(TimeSelectDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onScrollingStarted(WheelView paramWheelView) {
	}

	@Override
	public void onScrollingFinished(WheelView paramWheelView) {
		String currentText = (String) dialog.minuteAdapter.getItemText(paramWheelView
				.getCurrentItem());
		dialog.highlightItem(currentText, dialog.minuteAdapter);
	}
	

	final TimeSelectDialog  dialog;
}
