/*
 * Keeps downloaded images as files in an img folder. The folder sits under a citystar directory on
 * external storage when that is mounted, and under the app cache directory otherwise. Each image
 * is keyed by the last path segment of its URL with the .city suffix added; isCached, getCache and
 * getCacheFile take that segment and add the suffix themselves. One cache method saves the raw
 * download, and the other decodes it with downsampling and saves the bitmap. Both skip a URL whose
 * file already exists.
 */
package com.calvator.fangtoo1.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.calvator.fangtoo1.util.StreamUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/**
 * 文件缓存类
 */
public class FileCache {

	private final static String TAG = "com.calvator.fangtoo.comm.FileCache";

	private static String IMG_PATH = "img";

	private String imgExt = ".city";

	private File cacheDir;

	private File imgDir;

	public FileCache(Context context) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Used when external storage is not mounted, so the cache still works without it.
			cacheDir = context.getCacheDir();
		} else {
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"citystar");
		}

		if (!cacheDir.exists()) {
			cacheDir.mkdir();
		}

		imgDir = new File(cacheDir, IMG_PATH);
		if (!imgDir.exists()) {
			imgDir.mkdir();
		}
	}

	protected void clearImgCache() {
		File file = imgDir;
		if (file.isDirectory()) {
			File imgfiles[] = file.listFiles();
			// Removes only the files directly inside imgDir; the directory itself is kept.
			for (File imgfile : imgfiles) {
				imgfile.delete();
			}
		}
	}

	public File getImgDir() {
		return imgDir;
	}

	public boolean isCached(String name) {
		File cached = new File(imgDir, name + imgExt);
		return cached.exists();
	}

	public void cache(String url) {
		if (url == null || url.length() == 0) {
			return;
		}

		// Everything after the last slash names the file, so .../a/b.jpg becomes b.jpg.city. Two
		// URLs that end the same way therefore share one file.
		String fileName = url.substring(url.lastIndexOf("/") + 1);

		if (isCached(fileName)) {
			return;
		}

		File file = new File(imgDir, fileName + imgExt);

		InputStream is = null;
		try {
			URL imgUrl = new URL(url);
			is = imgUrl.openStream();
			StreamUtil.save(file, is);
		} catch (Exception e) {
			// A failed download removes the partly written file so that isCached does not report
			// it.
			file.delete();
			Log.e(TAG, e.toString() + "图片下载及保存时出现异常！");
		}
	}

	public void cache(final String url, final int expectedSize) {

		if (url == null || url.length() == 0) {
			return;
		}

		String href = url.substring(url.lastIndexOf("/") + 1);

		if (isCached(href)) {
			return;
		}

		InputStream is = null;
		byte[] data = null;

		try {
			URL imgUrl = new URL(url);
			is = imgUrl.openStream();
			data = StreamUtil.readStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (data == null || data.length == 0) {
			return;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds = false;
		// 计算并指定采样度
		int vdpi = data.length / expectedSize;
		if (vdpi <= 0) {
			vdpi = 1;
		} else if (vdpi > 10) {
			vdpi = 10;
		}
		options.inSampleSize = vdpi;

		Bitmap btmap = null;
		try {
			btmap = BitmapFactory
					.decodeByteArray(data, 0, data.length, options);
		} catch (OutOfMemoryError e) {
			// Running out of memory drops the image: nothing is written and the method returns.
			System.gc();
			btmap = null;
		}

		if (btmap == null) {
			return;
		}

		File file = new File(imgDir, href + imgExt);
		try {
			file.createNewFile();
			StreamUtil.save(file, btmap);
		} catch (Exception e) {
			file.delete();
			e.printStackTrace();
		}
	}

	public Drawable getCache(String href) {
		// Uses the same segment-plus-suffix naming as cache and isCached.
		return Drawable.createFromPath(new File(imgDir, href + imgExt)
				.toString());
	}

	public File getCacheFile(String href) {
		return new File(imgDir, href + imgExt);
	}
}
