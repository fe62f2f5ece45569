/*
 * Stores the chosen floor and total on RentalPublishActivity, shows them, and saves them in the
 * house-edit preferences.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnFloorSelectListener;

/**
 * 楼层与总楼层，显示为 "5/18"。
 */
class FloorSelectListener implements OnFloorSelectListener {
	final RentalPublishActivity activity;

	FloorSelectListener(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String floor, String totalFloor) {
		activity.floorText = floor;
		activity.totalFloorText = totalFloor;
		activity.floorView.setText(floor + "/" + totalFloor);
		activity.houseEditPrefsEditor.putString("hfloor", floor);
		activity.houseEditPrefsEditor.putString("htotal", totalFloor);
		// commit() writes synchronously, so "hfloor" and "htotal" are on disk before this returns
		// and can be restored if the page is recreated.
		activity.houseEditPrefsEditor.commit();
	}
}
