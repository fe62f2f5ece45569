/*
 * Caches decoded bitmaps behind soft references, keyed by a path or uri string, and loads missing
 * ones on a background thread. display picks the key and serves a still-live cached bitmap at
 * once. Otherwise it clears the view and starts a ThumbnailTask, which decodes the image, stores
 * it through putCache and posts the callback back through handler. loadSampledBitmap reads the
 * image bounds first, then decodes at a power-of-two sample size so that neither side exceeds 256
 * pixels.
 */
package com.prisavan.load;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	/**
	 * Handler() binds to the looper of the thread that constructs this object; ThumbnailTask posts
	 * its callbacks there.
	 */
	public Handler handler = new Handler();
	/**
	 * Soft references can be cleared under memory pressure, so a key may remain while get()
	 * returns null; display treats that as a miss.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	public final String tag = getClass().getSimpleName();

	public Bitmap loadSampledBitmap(String path) throws IOException {
		BufferedInputStream stream = new BufferedInputStream(
				new FileInputStream(new File(path)));
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// This pass fills only outWidth and outHeight and allocates no pixels; the stream is
		// consumed, so it is closed here and reopened for the real decode.
		BitmapFactory.decodeStream(stream, null, opts);
		stream.close();
		// halve the size until both sides fit into 256 pixels
		int i = 0;
		while (true) {
			if (((opts.outWidth >> i) <= 256)
					&& ((opts.outHeight >> i) <= 256)) {
				break;
			}
			i += 1;
		}
		stream = new BufferedInputStream(new FileInputStream(new File(path)));
		// Example: a 1000x600 image gives 500 > 256 at i=1 and 250, 150 at i=2, so inSampleSize is
		// 4.
		opts.inSampleSize = (int) Math.pow(2.0d, i);
		opts.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(stream, null, opts);
		stream.close();
		return bitmap;
	}

	public void display(ImageView v, String path, String uri, LoadCallback back) {
		if (TextUtils.isEmpty(path) && TextUtils.isEmpty(uri)) {
			Log.e(tag, "no paths pass in");
			return;
		}
		boolean fromPath = false;
		String key = null;
		// When both are given, path wins; fromPath tells the task to try a full decode of path
		// before the sampled one.
		if (!TextUtils.isEmpty(path)) {
			fromPath = true;
			key = path;
		} else if (!TextUtils.isEmpty(uri)) {
			fromPath = false;
			key = uri;
		} else {
			return;
		}
		if (cache.containsKey(key)) {
			Bitmap bmp = cache.get(key).get();
			if (bmp != null) {
				if (back != null) {
					// The callback always receives uri as its single extra, even when the key was
					// path.
					back.onLoaded(v, bmp, uri);
				}
				v.setImageBitmap(bmp);
				Log.d(tag, "hit cache");
				return;
			}
		}
		// The loaded bitmap reaches the view only through the callback, so with a null callback
		// the view stays empty until a later display call hits the cache.
		v.setImageBitmap(null);
		ThumbnailTask t = new ThumbnailTask(this, fromPath, path, uri, key,
				back, v);
		t.start();
	}

	public void putCache(String path, Bitmap b) {
		// A null bitmap from a failed decode is not stored, so the next display for that key tries
		// the load again.
		if (TextUtils.isEmpty(path) || b == null) {
			return;
		}
		cache.put(path, new SoftReference<Bitmap>(b));
	}

}
