/*
 * Called once a list image's bitmap is ready; it passes the view and bitmap to
 * SecondHouseActivity.transitionImage.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.c_2;
import com.cache.disk.ImageLoadCallback;

/** 列表图片载入后渐显 */
class SecondHouseImageListener extends ImageLoadCallback {
	final SecondHouseActivity activity;

	SecondHouseImageListener(SecondHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		// The cast assumes the loader was given an ImageView.
		activity.transitionImage((ImageView) view, bitmap);
	}
}
