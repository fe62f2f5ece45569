/*
 * When a scroll of the wheel ends, re-highlights the dialog's bailAdapter around the text at the
 * wheel's current item, without changing selectedBail; scroll start is ignored.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

class CityScrollListener implements OnWheelScrollListener
{

	@Override
	public void onScrollingStarted(WheelView wheel)
	{
	}

	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		String currentText = (String) dialog.bailAdapter.getItemText(wheel
				.getCurrentItem());
		dialog.highlightSelected(currentText, dialog.bailAdapter);
	}

	final PayWaySelectDialog dialog;

	CityScrollListener(PayWaySelectDialog dialog)
	{
		this.dialog = dialog;
	}
}
