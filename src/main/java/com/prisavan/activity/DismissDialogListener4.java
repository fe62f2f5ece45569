package com.prisavan.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final SubscribeRefreshActivity activity;

	DismissDialogListener4(SubscribeRefreshActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
