/*
 * Cancel button of the remove confirmation: it only dismisses the dialog and leaves
 * VillageShopActivity's lists unchanged.
 */
package com.prisavan.activity;

import android.content.DialogInterface;

/** 取消移除：关闭对话框 */
final class VillageShopDialogDismissListener implements DialogInterface.OnClickListener {
	final VillageShopActivity activity;

	VillageShopDialogDismissListener(VillageShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
