/*
 * Shows bitmaps in ImageViews by checking, in order, an in-memory soft-reference cache, a file in
 * the app's files directory named after the URL, and finally a background load. Background loads
 * run as ImageLoadTask on a shared pool of five threads and reply through an ImageLoadHandler.
 * pendingViews records the latest URL requested for each view, so a reply is applied only if the
 * view still wants that URL. The pool, the view map and the bitmap cache are static and shared by
 * every instance.
 */
package com.prisavan.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.prisavan.util.BitmapFileUtils;
import com.prisavan.util.PathUtils2;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {

	/**
	 * Weak keys let views that are no longer referenced drop out; a view's entry is overwritten by
	 * each new request, so the newest URL per view wins.
	 */
	static Map<ImageView, String> pendingViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	private static ExecutorService executor = Executors.newFixedThreadPool(5);

	private Bitmap placeholder;
	/**
	 * A plain HashMap shared with worker threads, so every access is wrapped in synchronized on
	 * the map itself.
	 */
	private static HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Returns null both when the URL was never cached and when its soft reference has been
	 * cleared.
	 */
	public Bitmap getCachedBitmap(String url) {
		synchronized (bitmapCache) {
			if (bitmapCache.containsKey(url))
				return bitmapCache.get(url).get();
		}
		return null;
	}

	public void displayImage(String url, ImageView imageView) {

		// Passes 0 for width and height, so decodeAndCache skips its scaling branch.
		displayImageWithPlaceholder(url, imageView, placeholder, 0, 0);

	}

	public void loadAsync(String avatarURL, ImageView imageView, int width,
			int height) {
		// The handler is bound to the Looper of the calling thread, so loadAsync must run on a
		// thread that has one.
		Handler handler = new ImageLoadHandler(this, imageView, avatarURL);
		executor.execute(new ImageLoadTask(this, avatarURL, width, height,
				handler));
	}

	/**
	 * Runs on a pool thread. Only when both width and height are positive does it attempt to
	 * create a scaled bitmap; if that throws, the exception is printed and it returns at once
	 * without touching the cache. Otherwise the result is stored under the URL, replacing any
	 * earlier entry.
	 */
	final Bitmap decodeAndCache(String avatarURL, int width, int height) {
		Bitmap bitmap = null;
		if (width > 0 && height > 0)
			try {
				bitmap = Bitmap.createScaledBitmap(null, width, height, true);
			} catch (Exception e) {
				e.printStackTrace();
				return bitmap;
			}
		try {
			synchronized (bitmapCache) {
				bitmapCache.put(avatarURL, new SoftReference<Bitmap>(bitmap));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	public void displayImageWithPlaceholder(String url, ImageView imageView,
			Bitmap placeholder, int width, int height) {
		// Registered before any lookup so a reply for an older URL on this same view is ignored.
		pendingViews.put(imageView, url);
		Bitmap bitmap = getCachedBitmap(url);

		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else {
			String fileName = PathUtils2.getFileName(url);
			File file = null;

			String absoluteFileName = imageView.getContext().getFilesDir()
					+ File.separator + fileName;

			file = new File(absoluteFileName);
			// A file found on disk is shown directly and is not added to the memory cache.
			if (file.exists())
				imageView.setImageBitmap(BitmapFileUtils.loadBitmap(imageView
						.getContext(), fileName));
			else {
				// The placeholder is shown while the background load runs.
				imageView.setImageBitmap(placeholder);
				loadAsync(url, imageView, width, height);
			}
		}

	}

}
