/*
 * Removes the grid item at the position fixed when the dialog was built, refreshes the grid
 * adapter and closes the dialog.
 */
package com.prisavan.activity;

import android.content.DialogInterface;

/** 确认删除一个刷新时间 */
class RemoveSubscribeDialogListener implements DialogInterface.OnClickListener {
	final SubscribeRefreshActivity activity;
	final int position;

	RemoveSubscribeDialogListener(SubscribeRefreshActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// position must still be a valid index into gridItems when the button is pressed.
		activity.gridItems.remove(position);
		activity.gridAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
