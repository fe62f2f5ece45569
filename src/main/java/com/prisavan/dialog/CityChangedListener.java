/*
 * When the wheel's position changes, reads the text at its current item from the dialog's
 * bailAdapter, stores it as selectedBail and re-highlights that adapter around it.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class CityChangedListener implements OnWheelChangedListener
{

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		String currentText = (String) dialog.bailAdapter.getItemText(wheel
				.getCurrentItem());
		dialog.selectedBail = currentText;
		dialog.highlightSelected(currentText, dialog.bailAdapter);
	}

	final PayWaySelectDialog dialog;

	CityChangedListener(PayWaySelectDialog dialog)
	{
		this.dialog = dialog;
	}
}
