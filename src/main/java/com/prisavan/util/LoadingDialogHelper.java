/*
 * Shows one shared waiting dialog that is created with the first message and reused until
 * DialogCancelListener clears it.
 */
package com.prisavan.util;

import android.app.Activity;
import android.content.Context;

import com.prisavan.dialog.TipDialog;

/**
 * 
 * 提示对话框助力类
 *  
 */
public class LoadingDialogHelper {
	static TipDialog dialog = null;

	public static void showWaitDialog(Context context, String message) {
		if (context != null && !((Activity) context).isFinishing()) {
			if (dialog == null) {
				dialog = TipDialog.create(context);
				dialog.setOnCancelListener(new DialogCancelListener());
				// While the dialog stays cached, later messages are ignored.
				dialog.setMessage(message);
			}
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}
}
