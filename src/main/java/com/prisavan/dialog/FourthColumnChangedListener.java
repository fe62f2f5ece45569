/*
 * Keeps CityPickerDialog's selectedLoo in step with its wheel: on each change it reads the current
 * item's text from lGuiTypeAdapter and passes it with that adapter to updateTextSizes.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class FourthColumnChangedListener implements OnWheelChangedListener {

	FourthColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		String currentText = (String)dialog.lGuiTypeAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedLoo = currentText;
		dialog.updateTextSizes(currentText, dialog.lGuiTypeAdapter);
	}
	

	final CityPickerDialog dialog;
}
