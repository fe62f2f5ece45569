/*
 * Shows the save bar while the soft keyboard is up and hides it otherwise. It compares the decor
 * view's visible frame with the activity's stored screenHeight.
 */
package com.prisavan.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** 键盘弹出时在键盘上方显示保存条，收起时隐藏 */
class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final HouseTitleActivity activity;

	KeyboardVisibilityListener(HouseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// screenHeight must already be set. With a height of 2000 and a frame bottom of 1200, 800
		// > 500 means the keyboard is shown.
		activity.keyboardShown = activity.screenHeight - frame.bottom > activity.screenHeight / 4;
		activity.bottomLayout.setVisibility(activity.keyboardShown ? View.VISIBLE : View.GONE);
	}
}
