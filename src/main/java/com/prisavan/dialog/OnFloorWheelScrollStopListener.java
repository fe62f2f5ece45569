package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

/**
 * Once scrolling of the floor wheel finishes, this listener enlarges the centred row again. It
 * leaves selectedFloor unchanged, and the start of scrolling does nothing.
 */
class OnFloorWheelScrollStopListener implements OnWheelScrollListener {
	final FloorSelectDialog dialog;
	OnFloorWheelScrollStopListener(FloorSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		String floor = (String) dialog.floorAdapter.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(floor, dialog.floorAdapter);
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
}
