/*
 * Button listener that only dismisses the dialog it was clicked in. Nothing else changes,
 * whichever button was pressed.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final Activity activity;

	DismissDialogListener4(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
