/*
 * Only a finger lifted above the top of the alert layout closes the popup and stops its animation,
 * consuming the touch. Every other touch returns false and passes on.
 */
package com.prisavan.activity;

import android.view.MotionEvent;
import android.view.View;

/** 点到选择框外面时关掉它 */
class PopupTouchListener implements View.OnTouchListener {
	final UploadHousePictureActivity activity;

	PopupTouchListener(UploadHousePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getY() < activity.alertLayout.getTop()) {
			activity.popupWindow.dismiss();
			activity.alertLayout.clearAnimation();
			return true;
		}
		return false;
	}
}
