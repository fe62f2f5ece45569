package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class ThirdColumnChangedListener implements OnWheelChangedListener {

	ThirdColumnChangedListener(CityPickerDialog dialog1) {
		this.dialog = dialog1;
	}

	/**
	 * Records the kitchen wheel's current text as the selected kitchen, then resizes the item
	 * texts to mark it.
	 */
	@Override
	public void onValueChanged(WheelView paramWheelView, int oldValue,
			int newValue) {
		
		String currentText = (String)dialog.kitchenAdapter.getItemText(paramWheelView.getCurrentItem());
		dialog.selectedKitchen = currentText;
		dialog.updateTextSizes(currentText, dialog.kitchenAdapter);
	}
	

	final CityPickerDialog dialog;
}
