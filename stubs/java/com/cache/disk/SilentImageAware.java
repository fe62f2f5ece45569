// Part of the image-loader stand-in (see ImageLoader2): an ImageView wrapper for
// universal-image-loader that leaves setting the image to the caller's callback.
package com.cache.disk;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

class SilentImageAware extends ImageViewAware {

	SilentImageAware(ImageView view) {
		super(view);
	}

	@Override
	protected void setImageDrawableInto(Drawable drawable, android.view.View view) {
	}

	@Override
	protected void setImageBitmapInto(Bitmap bitmap, android.view.View view) {
	}
}
