/*
 * Click listener that calls showDropdown with the loo count text and slot 3.
 */
package com.prisavan.activity;

import android.view.View;

/** 打开这一项（第 3 项）的数目下拉框 */
class BathroomClickListener implements View.OnClickListener {
	final ChooseRoomTypeActivity activity;

	BathroomClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDropdown(v, activity.looCountText, 3);
	}
}
