/*
 * Shows the save bar while the soft keyboard is up and hides it otherwise. It runs on every layout
 * pass and stores the result in keyboardShown.
 */
package com.prisavan.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** 键盘弹出时在键盘上方显示保存条，收起时隐藏 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HouseDescriptionActivity activity;

	KeyboardLayoutListener(HouseDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Rect frame = new Rect();
		activity.rootLayout.getWindowVisibleDisplayFrame(frame);
		int screenHeight = activity.rootLayout.getRootView().getHeight();
		// The keyboard counts as shown when more than a quarter of the root height is covered.
		// With a height of 1920 and a frame bottom of 1000, 920 > 480 means shown; a bottom of
		// 1850 leaves 70, which means hidden.
		activity.keyboardShown = screenHeight - frame.bottom > screenHeight / 4;
		activity.bottomLayout.setVisibility(activity.keyboardShown ? View.VISIBLE : View.GONE);
	}
}
