/*
 * Holds a caller-supplied drawable soft-reference cache, storage directories and a free-form
 * attributes map; the shown code adds no behavior.
 */
package com.prisavan.cache;

import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
	protected HashMap<String, Object> attributes = new HashMap<String, Object>();

	private StorageDirectories storage;

	private Map<String, SoftReference<Drawable>> drawableCache;

	public ImageCache(Map<String, SoftReference<Drawable>> drawableCache,
			StorageDirectories storage) {
		super();
		this.drawableCache = drawableCache;
		this.storage = storage;
	}
}
