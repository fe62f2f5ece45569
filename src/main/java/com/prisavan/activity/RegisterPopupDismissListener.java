/*
 * Sets the window alpha back to fully opaque, 1.0, whenever the city popup closes.
 */
package com.prisavan.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

/** 城市列表关闭后恢复窗口透明度 */
final class RegisterPopupDismissListener implements PopupWindow.OnDismissListener {
	final RegisterActivity activity;

	RegisterPopupDismissListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Changing alpha on the params alone does not update the window; setAttributes applies it.
		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		params.alpha = 1.0f;
		activity.getWindow().setAttributes(params);
	}
}
