/*
 * Image-loader callback for the guide page. When a picture finishes loading, the view and bitmap
 * go to GuideActivity.fadeInBitmap.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.c_2;
import com.cache.disk.ImageLoadCallback;

/** 引导页图片加载完成后渐显 */
final class ImageLoadListener extends ImageLoadCallback {
	final GuideActivity activity;

	ImageLoadListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		// The view must be an ImageView, or the cast throws.
		activity.fadeInBitmap((ImageView) view, bitmap);
	}
}
