/*
 * Lets SimpleAdapter put Bitmap values directly into ImageViews. Returning false for any other
 * pair leaves the default binding in place.
 */
package com.prisavan.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

class ImageViewBinder2 implements SimpleAdapter.ViewBinder {

		ImageViewBinder2(RentalResultHandler handler) {
			this.handler = handler;
		}

		final RentalResultHandler handler;

		@Override
		public boolean setViewValue(View view, Object data,
				String textRepresentation) {
			boolean flag = false;
			// The non-short-circuit & evaluates both instanceof checks, and the result is the same
			// as with &&.
			if ((view instanceof ImageView) & (data instanceof Bitmap)) {
				ImageView iv = (ImageView) view;
				Bitmap bm = (Bitmap) data;
				iv.setImageBitmap(bm);
				flag = true;
			}
			return flag;
		}
		
	}
