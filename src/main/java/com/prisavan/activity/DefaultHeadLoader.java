/*
 * Image-load listener for MineActivity's head picture. A loaded bitmap is passed to
 * setImageWithFade. On failure it falls back to defaultImage, unless the uri that failed is
 * already defaultImage.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

/** 头像：加载完成后渐显，失败时显示默认头像 */
final class DefaultHeadLoader extends d {
	final MineActivity activity;
	final String defaultImage;

	DefaultHeadLoader(MineActivity activity, String defaultImage) {
		this.activity = activity;
		this.defaultImage = defaultImage;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		activity.setImageWithFade((ImageView) view, bitmap);
	}

	@Override
	public void a(View view, String uri, Drawable failDrawable) {
		// This check limits the fallback to one step. If defaultImage itself fails and that
		// failure is reported here, nothing more is requested.
		if (!defaultImage.equals(uri)) {
			activity.imageLoader.a((ImageView) view, defaultImage, this);
		}
	}
}
