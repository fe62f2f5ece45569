/*
 * Click listener that calls showDropdown with the terrace count text and slot 4.
 */
package com.prisavan.activity;

import android.view.View;

/** 打开这一项（第 4 项）的数目下拉框 */
class BalconyClickListener implements View.OnClickListener {
	final ChooseRoomTypeActivity activity;

	BalconyClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDropdown(v, activity.terraceCountText, 4);
	}
}
