/*
 * Shows short toasts, skipping them when the enabled flag is off, when the context is null, or
 * when the context is an Activity that is finishing.
 */
package com.prisavan.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * 开始显示提示
	 */
	public static boolean enabled = true;

	public static void showToast(Context context, CharSequence text) {
		if (enabled && context != null
				&& (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
