/*
 * When month-wheel scrolling ends, re-highlights the item it stopped on. Only MonthChangedListener
 * records the month; scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class MonthScrollListener implements OnWheelScrollListener 
{
	MonthScrollListener(DateSelectDialog dialog1)
	{
		this.dialog = dialog1;
	}
	
	@Override
	public void onScrollingStarted(WheelView paramWheelView)
	{
	}

	@Override
	public void onScrollingFinished(WheelView paramWheelView)
	{			
		String currentText = (String) dialog.monthAdapter
				.getItemText(paramWheelView.getCurrentItem());
		dialog.highlightItem(currentText, dialog.monthAdapter);
	}
	
	final DateSelectDialog dialog;
}
