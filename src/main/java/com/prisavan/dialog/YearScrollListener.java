/*
 * When year-wheel scrolling ends, re-highlights the item it stopped on. Only YearChangedListener
 * records the year; scroll starts are ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class YearScrollListener implements OnWheelScrollListener 
{
	YearScrollListener(DateSelectDialog dialog1)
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
		String currentText = (String) dialog.yearAdapter
				.getItemText(paramWheelView.getCurrentItem());
		dialog.highlightItem(currentText, dialog.yearAdapter);
	}
	
	final DateSelectDialog dialog;
}
