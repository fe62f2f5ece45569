/*
 * When the year wheel changes, stores the year both as the selected string and as the int year
 * that later month and day bounds use. It then rebuilds the month list with a new adapter and puts
 * the month wheel on its first entry. The day list is not rebuilt here.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class YearChangedListener implements OnWheelChangedListener 
{
	YearChangedListener(DateSelectDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onChanged(WheelView paramWheelView, int oldValue, int newValue) 
	{			
		String currentText = (String)dialog.yearAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedYear = currentText;
		
		dialog.highlightItem(currentText, dialog.yearAdapter);
		
		//获取选中的year的值
		dialog.year = Integer.parseInt(currentText);
		
		//这一句的功能在于设置maxMonth的值,跟返回值无关
		dialog.getYearIndex(dialog.year);
		dialog.fillMonths(dialog.maxMonth);
		dialog.monthAdapter = new StringWheelAdapter(dialog,
				dialog.context, dialog.months, 0, dialog.selectedTextSize, dialog.textSize);
		dialog.monthWheel.setVisibleItems(5);
		dialog.monthWheel.setViewAdapter(dialog.monthAdapter);
		dialog.monthWheel.setCurrentItem(0);
		
	}

	final DateSelectDialog dialog;
}
