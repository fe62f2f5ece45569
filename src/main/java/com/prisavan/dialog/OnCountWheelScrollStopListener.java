package com.prisavan.dialog;

import com.prisavan.view.OnWheelScrollListener;
import com.prisavan.view.WheelView;

/**
 * Once scrolling of the count wheel finishes, this listener enlarges the centred row again. It
 * leaves selectedCount unchanged, and the start of scrolling does nothing.
 */
class OnCountWheelScrollStopListener implements OnWheelScrollListener {
	final FloorSelectDialog dialog;
	OnCountWheelScrollStopListener(FloorSelectDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		String count = (String) dialog.countAdapter.getItemText(wheel.getCurrentItem());
		dialog.highlightSelected(count, dialog.countAdapter);
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {
	}
}
