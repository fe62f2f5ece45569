// Stand-in: one of the names of the outside image loader; com.cache.disk.ImageLoader2 does the work.
package com.b.a;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.a.c_2;
import com.cache.disk.ImageLoadCallback;

public interface a_2 {

	void a(int resId);

	void b(int resId);

	void a(Bitmap.Config config);

	void a(ImageView view, String uri);

	void a(ImageView view, String uri, c_2 options);

	void a(ImageView view, String uri, ImageLoadCallback callback);
}
