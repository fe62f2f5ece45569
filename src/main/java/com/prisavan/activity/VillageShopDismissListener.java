/*
 * On its dialog button, dismisses the dialog and changes nothing else in VillageShopActivity.
 */
package com.prisavan.activity;

import android.content.DialogInterface;

/** 取消移除：关闭对话框 */
final class VillageShopDismissListener implements DialogInterface.OnClickListener {
	final VillageShopActivity activity;

	VillageShopDismissListener(VillageShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
