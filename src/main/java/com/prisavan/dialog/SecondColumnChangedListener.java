/*
 * Keeps CityPickerDialog's selectedHall in step with its wheel: on each change it reads the
 * current item's text from hGuiTypeAdapter and passes it with that adapter to updateTextSizes.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class SecondColumnChangedListener implements OnWheelChangedListener {

	SecondColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}
	
	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		
		String currentText = (String)dialog.hGuiTypeAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedHall = currentText;
		dialog.updateTextSizes(currentText, dialog.hGuiTypeAdapter);
	}
	

	final CityPickerDialog dialog;
}
