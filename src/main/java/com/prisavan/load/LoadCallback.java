/*
 * Receives the target view and decoded bitmap; the bitmap is null when decoding failed.
 */
package com.prisavan.load;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface LoadCallback {
	public void onLoaded(ImageView v, Bitmap bitmap, Object... extras);
}
