/*
 * Once the loader delivers a bitmap, the view, cast to ImageView, and the bitmap go to
 * SendHouseActivity.showImageFade; the other arguments are not used.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.c_2;
import com.bitmap.loader.core.callback.ImageCallback;

/**
 * A house picture has loaded: it fades in.
 */
class HouseImageCallback extends ImageCallback {
	final SendHouseActivity activity;

	HouseImageCallback(SendHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		activity.showImageFade((ImageView) view, bitmap);
	}
}
