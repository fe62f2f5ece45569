/*
 * Lazily creates one shared ImageLoader2; later calls return it and ignore their context and
 * directory arguments.
 */
package com.prisavan.util;

import android.content.Context;

import com.cache.disk.ImageLoader2;

/**
 * 
 * 本地文件缓存持有者
 *  
 */
public class DiskCacheHolder {
	
	private static ImageLoader2 cache;

	public static ImageLoader2 getCache(Context context,String directory) {
		if(cache==null){
			// 缓存上限 50MB
			cache=new ImageLoader2(context, directory,0,52428800);
		}
		return cache;
	}

}
