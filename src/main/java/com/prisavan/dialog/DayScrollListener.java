/*
 * When day-wheel scrolling ends, re-highlights the item it stopped on. Only DayChangedListener
 * records the selection; scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class DayScrollListener implements OnWheelScrollListener 
{
	DayScrollListener(DateSelectDialog dialog1)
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
		String currentText = (String) dialog.dayAdapter
				.getItemText(paramWheelView.getCurrentItem());
		dialog.highlightItem(currentText, dialog.dayAdapter);
	}
	
	final DateSelectDialog dialog;
}
