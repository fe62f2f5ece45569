/*
 * Takes the five room counts picked in the dialog and stores them in RentalPublishActivity's
 * fields. It shows them as one label on roomTypeView and saves each to the draft preferences under
 * a fixed key.
 */
package com.prisavan.activity;

import com.prisavan.dialog.AddressSelectListener;

/**
 * 户型选好后记下室、厅、厨、卫、阳台数，显示为 "3室2厅1厨1卫1阳台"，并写入草稿。
 */
class RoomCountListener implements AddressSelectListener {
	final RentalPublishActivity activity;

	RoomCountListener(RentalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String room, String hall, String cook, String loo, String terrace) {
		activity.roomCountText = room;
		activity.hallCountText = hall;
		activity.cookCountText = cook;
		activity.looCountText = loo;
		activity.terraceCountText = terrace;
		activity.roomTypeView.setText(room + "室" + hall + "厅" + cook + "厨" + loo + "卫" + terrace + "阳台");
		// These are the same key names that RoomSelectListener writes, spelling included.
		activity.houseEditPrefsEditor.putString("hroom", room);
		activity.houseEditPrefsEditor.putString("hholl", hall);
		activity.houseEditPrefsEditor.putString("hcook", cook);
		activity.houseEditPrefsEditor.putString("hloo", loo);
		activity.houseEditPrefsEditor.putString("hterrace", terrace);
		// All five values are put before this single commit.
		activity.houseEditPrefsEditor.commit();
	}
}
