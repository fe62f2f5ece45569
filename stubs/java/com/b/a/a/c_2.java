// Stand-in: display options of the outside image loader (see com.cache.disk.ImageLoader2).
package com.b.a.a;

import android.graphics.drawable.Drawable;

public class c_2 {

	private Drawable loadingDrawable;
	private Drawable failedDrawable;

	public void b(Drawable drawable) {
		loadingDrawable = drawable;
	}

	public void a(Drawable drawable) {
		failedDrawable = drawable;
	}

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public Drawable getFailedDrawable() {
		return failedDrawable;
	}
}
