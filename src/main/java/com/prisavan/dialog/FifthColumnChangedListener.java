/*
 * Keeps CityPickerDialog's selectedTerrace in step with its wheel: on each change it reads the
 * current item's text from tGuiTypeAdapter and passes it with that adapter to updateTextSizes.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class FifthColumnChangedListener implements OnWheelChangedListener {
	FifthColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String currentText = (String)dialog.tGuiTypeAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedTerrace = currentText;
		dialog.updateTextSizes(currentText, dialog.tGuiTypeAdapter);
	}
	
	final CityPickerDialog dialog;
}
