/*
 * Before each draw, stores the input's bottom edge in screen pixels: a top at 300 with a height of
 * 120 gives a layoutOffset of 420.
 */
package com.prisavan.activity;

import android.view.ViewTreeObserver;

/** 记下标题输入框在屏幕上的位置（键盘判断用） */
class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final HouseTitleActivity activity;

	PreDrawListener(HouseTitleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		int[] location = new int[2];
		activity.titleInput.getLocationOnScreen(location);
		activity.layoutOffset = location[1] + activity.titleInput.getHeight();
		return true;
	}
}
