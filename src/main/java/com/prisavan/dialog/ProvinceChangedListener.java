/*
 * When the wheel's position changes, reads the text at its current item from the dialog's
 * payWayAdapter, stores it as selectedPayWay and re-highlights that adapter around it.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class ProvinceChangedListener implements OnWheelChangedListener
{

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		String currentText = (String) dialog.payWayAdapter.getItemText(wheel
				.getCurrentItem());
		dialog.selectedPayWay = currentText;
		dialog.highlightSelected(currentText, dialog.payWayAdapter);
		
	}
	
	final PayWaySelectDialog dialog;
	
	ProvinceChangedListener(PayWaySelectDialog dialog)
	{
		this.dialog = dialog;
	}
}
