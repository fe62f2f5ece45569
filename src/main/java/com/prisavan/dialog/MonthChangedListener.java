/*
 * When the month wheel changes, stores and highlights the new month. It then rebuilds the day list
 * with the length that maxDay now holds for the dialog's year and this month. The day wheel gets a
 * new adapter placed on day 1. The month text is always digits from fillMonths, so parseInt
 * succeeds.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class MonthChangedListener implements OnWheelChangedListener 
{
	MonthChangedListener(DateSelectDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue)
	{			
		String currentText = (String)dialog.monthAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedMonth = currentText;
		dialog.highlightItem(currentText, dialog.monthAdapter);
				
		//这一句的功能在于设置maxDay的值,跟返回值无关
		dialog.getMonthIndex(Integer.parseInt(currentText));
		dialog.fillDays(dialog.maxDay);
		dialog.dayAdapter = new StringWheelAdapter(dialog,
				dialog.context, dialog.days, 0, dialog.selectedTextSize, dialog.textSize);
		dialog.dayWheel.setVisibleItems(5);
		dialog.dayWheel.setViewAdapter(dialog.dayAdapter);
		dialog.dayWheel.setCurrentItem(0);
	}
	
	final DateSelectDialog dialog;
}
