/*
 * When hour-wheel scrolling ends, re-highlights the item it stopped on. Only HourChangedListener
 * records the hour; scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class HourScrollListener implements OnWheelScrollListener {

	HourScrollListener(TimeSelectDialog dlg) {
		this.dlg = dlg;
	}
	
	@Override
	public void onScrollingStarted(WheelView paramWheelView) {
	}

	@Override
	public void onScrollingFinished(WheelView paramWheelView) {					
		String currentText = (String) dlg.hourAdapter.getItemText(paramWheelView
						.getCurrentItem());
		dlg.highlightItem(currentText, dlg.hourAdapter);
	}
	

	
	final TimeSelectDialog dlg;
}
