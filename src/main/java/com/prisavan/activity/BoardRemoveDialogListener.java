/*
 * Confirm handler that removes the board at a fixed position from the shop's list, refreshes the
 * list and shows the add button again.
 */
package com.prisavan.activity;

import android.content.DialogInterface;
import android.view.View;

/** 确认移除一个服务板块（保存后生效） */
final class BoardRemoveDialogListener implements DialogInterface.OnClickListener {
	final VillageShopActivity activity;
	final int position;

	BoardRemoveDialogListener(VillageShopActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.boards.remove(position);
		activity.boardAdapter.notifyDataSetChanged();
		activity.addBoardButton.setVisibility(View.VISIBLE);
		dialog.dismiss();
	}
}
