// Part of the image-loader stand-in (see ImageLoader2): the callback of one image load.
// Its members keep the names the app's callers use.
package com.cache.disk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.c_2;

public abstract class ImageLoadCallback {

	/** The load starts. */
	public void b(View view, String uri, c_2 options) {
	}

	/** Bytes read so far. */
	public void a(View view, String uri, c_2 options, long current, long total) {
	}

	/** The image is loaded: shows it. */
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}

	/** The load failed: shows the failure image. */
	public void a(View view, String uri, Drawable failDrawable) {
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(failDrawable);
		}
	}
}
