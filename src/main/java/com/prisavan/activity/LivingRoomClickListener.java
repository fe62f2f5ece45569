/*
 * Each tap hands the tapped view, the activity's hall count text and index 1 to showDropdown on
 * the activity.
 */
package com.prisavan.activity;

import android.view.View;

/** 打开这一项（第 1 项）的数目下拉框 */
class LivingRoomClickListener implements View.OnClickListener {
	final ChooseRoomTypeActivity activity;

	LivingRoomClickListener(ChooseRoomTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDropdown(v, activity.hallCountText, 1);
	}
}
