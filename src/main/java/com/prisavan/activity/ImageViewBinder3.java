package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Lets a SimpleAdapter show Bitmap values in ImageViews.
 */
class ImageViewBinder3 implements SimpleAdapter.ViewBinder {
	final HouseListHandler2 handler;

	ImageViewBinder3(HouseListHandler2 handler) {
		this.handler = handler;

	}

	/**
	 * Returning false hands every other view or value type back to SimpleAdapter's default
	 * binding.
	 */
	@Override
	public boolean setViewValue(View view, Object bitmap,
			String textRepresentation) {
		if (view instanceof ImageView && bitmap instanceof Bitmap) {
			ImageView iv = (ImageView) view;
			iv.setImageBitmap((Bitmap) bitmap);
			return true;
		} else {
			return false;
		}

	}
}
