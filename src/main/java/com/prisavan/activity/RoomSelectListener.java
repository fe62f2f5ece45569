/*
 * Takes the five room counts picked in the dialog and stores them in SecondPublishActivity's
 * fields. It then shows the label on roomTypeView and saves each count to houseEditor.
 */
package com.prisavan.activity;

import com.prisavan.dialog.AddressSelectListener;

/**
 * 户型选好后记下室、厅、厨、卫、阳台数，显示为 "3室2厅1厨1卫1阳台"，并写入草稿。
 */
class RoomSelectListener implements AddressSelectListener {
	final SecondPublishActivity activity;

	RoomSelectListener(SecondPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String room, String hall, String cook, String loo, String terrace) {
		// The dialog's argument order is room, hall, cook, loo, terrace. Here cook goes to
		// kitchenNum and loo to toiletNum.
		activity.roomNum = room;
		activity.hallNum = hall;
		activity.kitchenNum = cook;
		activity.toiletNum = loo;
		activity.terraceNum = terrace;
		activity.roomTypeView.setText(room + "室" + hall + "厅" + cook + "厨" + loo + "卫" + terrace + "阳台");
		activity.houseEditor.putString("hroom", room);
		activity.houseEditor.putString("hholl", hall);
		activity.houseEditor.putString("hcook", cook);
		activity.houseEditor.putString("hloo", loo);
		activity.houseEditor.putString("hterrace", terrace);
		// All five values are put before this single commit.
		activity.houseEditor.commit();
	}
}
