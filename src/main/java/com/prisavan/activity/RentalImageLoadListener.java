/*
 * When its five-argument callback a runs, casts the view to ImageView and hands it with the bitmap
 * to RentalActivity.fadeInImage. The uri, options and source arguments are ignored.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.d;
import com.b.a.a.c_2;

/**
 * 房源图片加载完成后渐显。
 */
class RentalImageLoadListener extends d {
	final RentalActivity activity;

	RentalImageLoadListener(RentalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, com.b.a.a.a.b from) {
		activity.fadeInImage((ImageView) view, bitmap);
	}
}
