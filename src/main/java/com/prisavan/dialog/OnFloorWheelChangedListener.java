package com.prisavan.dialog;

import com.prisavan.view.OnWheelChangedListener;
import com.prisavan.view.WheelView;

/**
 * When the floor wheel reports a change, this listener stores the current row's text as
 * selectedFloor and enlarges that row. It changes only selectedFloor and the floor wheel's text
 * sizes.
 */
class OnFloorWheelChangedListener implements OnWheelChangedListener {
	final FloorSelectDialog dialog;
	OnFloorWheelChangedListener(FloorSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		String region = (String) dialog.floorAdapter.getItemText(wheel.getCurrentItem());
		dialog.selectedFloor = region;
		dialog.highlightSelected(region, dialog.floorAdapter);
	}
}
