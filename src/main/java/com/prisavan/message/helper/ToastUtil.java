/*
 * Keeps one static Toast, built on the application context, so a new message replaces the shown
 * text instead of queuing another.
 */
package com.prisavan.message.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 复用同一个Toast的提示
 */
public class ToastUtil {

	private static Toast toast;

	public static void showToast(Context context, int resId) {
		if (toast == null) {
			toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
		} else {
			toast.setText(resId);
		}
		toast.show();
	}

	public static void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
