/*
 * Stores the chosen floor and total on SecondPublishActivity, shows them as "5/18层", and saves
 * them under "hfloor" and "htotal" in the house editor's preferences.
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnFloorSelectListener;

/** 楼层与总楼层，显示为 "5/18层" */
class FloorSelectListener2 implements OnFloorSelectListener {
	final SecondPublishActivity activity;

	FloorSelectListener2(SecondPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String floor, String total) {
		activity.floor = floor;
		activity.totalFloors = total;
		activity.floorView.setText(floor + "/" + total + "层");
		activity.houseEditor.putString("hfloor", floor);
		activity.houseEditor.putString("htotal", total);
		// commit() writes at once rather than in the background like apply(), so the saved floor
		// survives the page being killed right after.
		activity.houseEditor.commit();
	}
}
