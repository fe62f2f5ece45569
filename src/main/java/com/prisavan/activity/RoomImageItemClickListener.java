/*
 * Handles taps in UploadHousePictureActivity's room-photo grid. The "add" cell opens the picker
 * popup at the bottom of parentView; any other cell opens the delete question for that position.
 */
package com.prisavan.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 点“添加”格弹出拍照/相册/图库的选择；点一张图片询问是否删除 */
class RoomImageItemClickListener implements AdapterView.OnItemClickListener {
	final UploadHousePictureActivity activity;

	RoomImageItemClickListener(UploadHousePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// imageKind is set before the branch, so both the popup and the delete dialog run with
		// ROOM selected.
		activity.imageKind = UploadHousePictureActivity.ROOM;
		// position indexes list1 directly, so list1 must hold the grid's rows in the same order as
		// shown.
		Map item = (Map) activity.list1.get(position);
		if ("add".equals(item.get("Url"))) {
			activity.popupWindow.showAtLocation(activity.parentView, Gravity.BOTTOM, 0, 0);
		} else {
			activity.showQuitDialog(position);
		}
	}
}
