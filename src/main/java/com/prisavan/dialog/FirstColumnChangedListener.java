/*
 * Keeps CityPickerDialog's selectedRoom in step with its wheel: on each change it reads the
 * current item's text from adapter and passes it with that adapter to updateTextSizes.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class FirstColumnChangedListener implements OnWheelChangedListener {
	
	FirstColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		
		String currentText = (String)dialog.adapter.getItemText(wheel.getCurrentItem());
		dialog.selectedRoom = currentText;
		dialog.updateTextSizes(currentText, dialog.adapter);
	}
	
	final CityPickerDialog dialog;
}
