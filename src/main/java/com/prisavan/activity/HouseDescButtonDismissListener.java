package com.prisavan.activity;

import android.content.DialogInterface;

/** 关掉提示框，留在本页继续填写 */
class HouseDescButtonDismissListener implements DialogInterface.OnClickListener {
	final HouseDescriptionActivity activity;

	HouseDescButtonDismissListener(HouseDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
