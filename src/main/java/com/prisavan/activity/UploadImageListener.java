/*
 * Hands each loaded bitmap, together with its view, to the activity's showFadeBitmap, so images
 * fade in rather than appear at once.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

/** 图片载入后渐显 */
class UploadImageListener extends d {
	final UploadHousePictureActivity activity;

	UploadImageListener(UploadHousePictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		// The view is cast to ImageView, so this listener suits only image views.
		activity.showFadeBitmap((ImageView) view, bitmap);
	}
}
