/*
 * Image callback for one certificate view. One override hands the loaded bitmap to the activity's
 * showTransition, and the other requests the certificate's default image instead.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.a.b;
import com.b.a.a.a.d;
import com.b.a.a.c_2;

/** 证件图片：加载完成后渐显，失败或未上传时显示该证件的默认图片 */
final class CertImageCallback extends d {
	final MyDataActivity activity;
	final String defaultImage;

	CertImageCallback(MyDataActivity activity, String defaultImage) {
		this.activity = activity;
		this.defaultImage = defaultImage;
	}

	@Override
	public void a(View view, String uri, Bitmap bitmap, c_2 options, b from) {
		activity.showTransition((ImageView) view, bitmap);
	}

	@Override
	public void a(View view, String uri, Drawable failDrawable) {
		// Comparing the uri with defaultImage ends the chain: when this override is called for the
		// default image itself, nothing more is requested.
		if (!defaultImage.equals(uri)) {
			activity.imageLoader.a((ImageView) view, defaultImage, this);
		}
	}
}
