/*
 * Click listener that calls showDropdown with the room count text and slot 0.
 */
package com.prisavan.activity;

import android.view.View;

/** 打开这一项（第 0 项）的数目下拉框 */
class BedroomClickListener implements View.OnClickListener {
	final ChooseRoomTypeActivity activity;

	BedroomClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDropdown(v, activity.roomCountText, 0);
	}
}
