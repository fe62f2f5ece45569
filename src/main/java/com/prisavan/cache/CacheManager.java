/*
 * Clears the image loader's memory and disk caches. It does nothing when the loader has not been
 * initialized.
 */
package com.prisavan.cache;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片缓存：clear 清空内存和磁盘缓存。
 */
public class CacheManager {

	static final CacheManager instance = new CacheManager();

	public void clear() {
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
		}
	}
}
