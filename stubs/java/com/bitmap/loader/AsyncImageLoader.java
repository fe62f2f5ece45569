// Stand-in: one of the names of the outside image loader; com.cache.disk.ImageLoader2 does the work.
package com.bitmap.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cache.disk.ImageLoadCallback;

public interface AsyncImageLoader {

	void setLoadingImage(int resId);

	void setFailImage(int resId);

	void setBitmapConfig(Bitmap.Config config);

	void displayImage(ImageView view, String uri);

	void displayImage(ImageView view, String uri, ImageLoadCallback callback);

	void display(ImageView view, String uri, ImageLoadCallback callback);
}
