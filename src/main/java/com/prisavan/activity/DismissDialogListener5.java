package com.prisavan.activity;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
	final UploadHousePictureActivity activity;

	DismissDialogListener5(UploadHousePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
