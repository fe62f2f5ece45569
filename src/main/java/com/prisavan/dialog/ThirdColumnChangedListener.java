/*
 * Keeps CityPickerDialog's selectedCook in step with its wheel: on each change it reads the
 * current item's text from cGuiTypeAdapter and passes it with that adapter to updateTextSizes.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class ThirdColumnChangedListener implements OnWheelChangedListener {

	ThirdColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	@Override
	public void onChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		
		String currentText = (String)dialog.cGuiTypeAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedCook = currentText;
		dialog.updateTextSizes(currentText, dialog.cGuiTypeAdapter);
	}
	

	final CityPickerDialog dialog;
}
