/*
 * Stores the chosen floor and total floor count on NewPublishActivity and shows them as "5/18层".
 */
package com.prisavan.activity;

import com.prisavan.dialog.OnFloorSelectListener;

/**
 * 楼层和总楼层
 */
class FloorPickListener implements OnFloorSelectListener {

	final NewPublishActivity activity;

	FloorPickListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String floor, String total) {
		activity.floor = floor;
		activity.floortotal = total;
		// totalstr receives the same total as floortotal, so both fields stay equal after every
		// pick.
		activity.totalstr = total;
		activity.newHouseFloor.setText(floor + "/" + total + "层");
	}
}
