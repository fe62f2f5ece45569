/*
 * When the count wheel reports a change, this listener reads the text of the wheel's current row,
 * stores it as selectedCount and enlarges that row. The cast holds because getItemText builds a
 * String.
 */
package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

class OnCountWheelChangedListener implements OnWheelChangedListener {
	final FloorSelectDialog dialog;
	OnCountWheelChangedListener(FloorSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String count = (String) dialog.countAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedCount = count;
		dialog.highlightSelected(count, dialog.countAdapter);
	}
}
