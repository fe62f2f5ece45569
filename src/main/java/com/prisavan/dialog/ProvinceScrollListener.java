/*
 * When a scroll of the wheel ends, re-highlights the dialog's payWayAdapter around the text at the
 * wheel's current item and leaves selectedPayWay as it is; scroll start is ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener
{

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
	}

	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		String currentText = (String) dialog.payWayAdapter.getItemText(wheel
				.getCurrentItem());
		dialog.highlightSelected(currentText, dialog.payWayAdapter);
	}

	final PayWaySelectDialog dialog;

	ProvinceScrollListener(PayWaySelectDialog dialog)
	{
		this.dialog = dialog;
	}
}
