/*
 * Serves images by URL: the memory map first, then the file cache, then a background download into
 * the file cache. A hit in the file cache or a finished download is stored in the map as a soft
 * reference, so the system may clear it under memory pressure.
 */
package com.calvator.fangtoo1.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片：先查内存，再查FileCache的文件，都没有时在后台下载到FileCache，
 * 加载好后在主线程回调
 */
public class AsyncImageLoader {

	private final Map<String, SoftReference<Drawable>> imageCache;
	private final FileCache fileCache;
	/**
	 * At most three downloads run at a time; the rest wait in the pool's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Map<String, SoftReference<Drawable>> imageCache, FileCache fileCache) {
		this.imageCache = imageCache;
		this.fileCache = fileCache;
	}

	/**
	 * 返回已缓存的图片；没有时返回defaultDrawable，加载完成后调用callback
	 */
	public Drawable loadDrawable(Context context, final String imageUrl, Drawable defaultDrawable,
			final ImageCallback callback) {
		if (imageUrl == null || imageUrl.length() == 0) {
			return defaultDrawable;
		}
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// The file cache key is the text after the last slash, e.g. "img/a/b.png" gives "b.png",
		// so URLs that end alike share one file.
		final String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		if (fileCache.isCached(name)) {
			Drawable cached = fileCache.getCache(name);
			if (cached != null) {
				remember(imageUrl, cached);
				return cached;
			}
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fileCache.cache(imageUrl);
				// The callback runs on the main thread, and only when the file can be read back;
				// if it can't, nothing is called.
				final Drawable drawable = fileCache.isCached(name) ? fileCache.getCache(name) : null;
				if (drawable != null) {
					remember(imageUrl, drawable);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(drawable, imageUrl);
						}
					});
				}
			}
		});
		return defaultDrawable;
	}

	private void remember(String imageUrl, Drawable drawable) {
		synchronized (imageCache) {
			imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
		}
	}

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
