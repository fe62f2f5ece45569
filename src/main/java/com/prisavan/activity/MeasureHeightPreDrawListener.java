/*
 * Runs before every draw, so the stored height follows each resize of the root layout. Returning
 * true lets the draw go ahead.
 */
package com.prisavan.activity;

import android.view.ViewTreeObserver;

/** 记下描述框的高度（键盘判断用） */
class MeasureHeightPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final HouseDescriptionActivity activity;

	MeasureHeightPreDrawListener(HouseDescriptionActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreDraw() {
		activity.measuredHeight = activity.rootLayout.getHeight();
		return true;
	}
}
