/*
 * Dialog button listener that removes the picture at position from one of the activity's two
 * picture lists and refreshes that list's adapter, then closes the dialog.
 */
package com.prisavan.activity;

import android.content.DialogInterface;

/** 确认后从当前格子去掉这张图片 */
class DeleteImageDialogListener implements DialogInterface.OnClickListener {
	final UploadHousePictureActivity activity;
	final int position;

	DeleteImageDialogListener(UploadHousePictureActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// imageKind equal to ROOM selects list1 and adapter1. Any other kind selects list2 and
		// adapter2. position must still be in range for that list when the button is pressed, or
		// remove throws.
		if (UploadHousePictureActivity.ROOM.equals(activity.imageKind)) {
			activity.list1.remove(position);
			activity.adapter1.notifyDataSetChanged();
		} else {
			activity.list2.remove(position);
			activity.adapter2.notifyDataSetChanged();
		}
		dialog.dismiss();
	}
}
