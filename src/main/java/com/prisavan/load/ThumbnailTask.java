/*
 * Background thread that decodes one image for BitmapCache.display and stores it under key. When a
 * callback is set, it posts a CallbackRunner, which reads this task's fields on the handler's
 * thread.
 */
package com.prisavan.load;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbnailTask extends Thread {
	/**
	 * Written by run and read by CallbackRunner after the post; stays null when every decode
	 * fails.
	 */
	Bitmap bitmap;
	final BitmapCache cache;
	final boolean fromPath;
	final String key;
	final LoadCallback callback;
	final ImageView view;
	final String path;
	final String url;

	ThumbnailTask(BitmapCache cache, boolean fromPath, String path, String url,
			String key, LoadCallback callback, ImageView view) {
		this.cache = cache;
		this.fromPath = fromPath;
		this.path = path;
		this.url = url;
		this.key = key;
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void run() {
		try {
			if (fromPath) {
				// Full-resolution decode of path first; if that yields null, it falls back to a
				// sampled decode of url.
				bitmap = BitmapFactory.decodeFile(path);
				if (bitmap == null) {
					bitmap = cache.loadSampledBitmap(url);
				}
			} else {
				bitmap = cache.loadSampledBitmap(url);
			}
		} catch (Exception e) {
		}
		Log.e(cache.tag, "-------thumb------" + bitmap);
		// Runs even after an exception, since putCache drops a null bitmap; the callback is still
		// posted with null.
		cache.putCache(key, bitmap);
		if (callback != null) {
			cache.handler.post(new CallbackRunner(this));
		}
	}
}
