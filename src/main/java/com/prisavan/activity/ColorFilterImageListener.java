/*
 * Clears the color filter on a loaded thumbnail; all other loading events keep the superclass
 * behaviour.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** 相册缩略图载入后去掉加载时的遮色 */
class ColorFilterImageListener extends SimpleImageLoadingListener {
	final LocalAlbumDetail activity;

	ColorFilterImageListener(LocalAlbumDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The instanceof check also skips a null view.
		if (view instanceof ImageView) {
			((ImageView) view).clearColorFilter();
		}
	}
}
