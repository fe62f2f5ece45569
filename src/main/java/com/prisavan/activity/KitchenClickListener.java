/*
 * Opens the count dropdown for the kitchen field, anchored on the tapped view. The choice is
 * written to cookCountText, and showDropdown is given the item index 2.
 */
package com.prisavan.activity;

import android.view.View;

/** 打开这一项（第 2 项）的数目下拉框 */
class KitchenClickListener implements View.OnClickListener {
	final ChooseRoomTypeActivity activity;

	KitchenClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDropdown(v, activity.cookCountText, 2);
	}
}
