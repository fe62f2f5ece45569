/*
 * Stores the five room counts chosen in the dialog on NewPublishActivity and shows them on newRoom
 * as one label. Unlike the rental and second-hand listeners, it writes nothing to a draft.
 */
package com.prisavan.activity;

import com.prisavan.dialog.AddressSelectListener;

/**
 * 户型：室、厅、厨、卫、阳台
 */
class RoomTypeListener implements AddressSelectListener {

	final NewPublishActivity activity;

	RoomTypeListener(NewPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String room, String hall, String cook, String loo, String terrace) {
		activity.roomcount = room;
		activity.holl = hall;
		activity.cook = cook;
		activity.loo = loo;
		activity.terrace = terrace;
		activity.newRoom.setText(room + "室" + hall + "厅" + cook + "厨" + loo + "卫" + terrace + "阳台");
	}
}
