/*
 * Hooked to a popup of RentalActivity so that every way of closing it restores the background.
 */
package com.prisavan.activity;

import android.widget.PopupWindow;

class PopupDismissListener4 implements PopupWindow.OnDismissListener {
	final RentalActivity activity;

	PopupDismissListener4(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// 弹出时窗口调暗到 0.5，关闭后恢复
		activity.setBackgroundAlpha(1.0F);
	}
}
