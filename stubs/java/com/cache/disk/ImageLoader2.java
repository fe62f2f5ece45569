// Stand-in for the outside image-loading library the app uses under several names
// (com.cache.disk.ImageLoader2 and the names listed in tools/notes/imageloader.md).
// It hands the loading on to universal-image-loader 1.9.5.
package com.cache.disk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.b.a.a.c_2;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;

public class ImageLoader2 implements com.b.a.a_2, com.bitmap.loader.AsyncImageLoader {

	private final Context context;
	private int loadingImage;
	private int failedImage;
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public ImageLoader2(Context context, String directory, int memoryCacheSize, long diskCacheSize) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this.context);
			if (memoryCacheSize > 0) {
				builder.memoryCacheSize(memoryCacheSize);
			}
			if (directory != null) {
				File dir = new File(directory);
				dir.mkdirs();
				try {
					builder.diskCache(new LruDiskCache(dir, new HashCodeFileNameGenerator(), diskCacheSize));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			ImageLoader.getInstance().init(builder.build());
		}
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void setFailedImage(int resId) {
		failedImage = resId;
	}

	public void setLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void setFailImage(int resId) {
		failedImage = resId;
	}

	public void setEmptyImage(int resId) {
		failedImage = resId;
	}

	public void setBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	@Override
	public void a(int resId) {
		setLoadingImage(resId);
	}

	@Override
	public void b(int resId) {
		setFailedImage(resId);
	}

	@Override
	public void a(Bitmap.Config config) {
		setBitmapConfig(config);
	}

	public void display(ImageView view, String uri) {
		show(view, uri, null, null);
	}

	public void display(ImageView view, String uri, c_2 options) {
		show(view, uri, options, null);
	}

	public void display(ImageView view, String uri, ImageLoadCallback callback) {
		show(view, uri, null, callback);
	}

	public void displayImage(ImageView view, String uri) {
		show(view, uri, null, null);
	}

	public void displayImage(ImageView view, String uri, c_2 options) {
		show(view, uri, options, null);
	}

	public void displayImage(ImageView view, String uri, ImageLoadCallback callback) {
		show(view, uri, null, callback);
	}

	public void loadImage(ImageView view, String uri, ImageLoadCallback callback) {
		show(view, uri, null, callback);
	}

	@Override
	public void a(ImageView view, String uri) {
		show(view, uri, null, null);
	}

	@Override
	public void a(ImageView view, String uri, c_2 options) {
		show(view, uri, options, null);
	}

	@Override
	public void a(ImageView view, String uri, ImageLoadCallback callback) {
		show(view, uri, null, callback);
	}

	/** "assets/x" and plain file paths become the URIs universal-image-loader reads. */
	static String toUri(String uri) {
		if (uri == null) {
			return null;
		}
		if (uri.startsWith("assets/")) {
			return "assets://" + uri.substring("assets/".length());
		}
		if (uri.startsWith("/")) {
			return "file://" + uri;
		}
		return uri;
	}

	private void show(ImageView view, String uri, final c_2 options, final ImageLoadCallback callback) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).bitmapConfig(bitmapConfig);
		Drawable loading = options != null ? options.getLoadingDrawable() : null;
		Drawable failed = options != null ? options.getFailedDrawable() : null;
		if (options != null) {
			builder.showImageOnLoading(loading).showImageOnFail(failed).showImageForEmptyUri(failed);
		} else {
			builder.showImageOnLoading(loadingImage).showImageOnFail(failedImage).showImageForEmptyUri(failedImage);
		}
		final Drawable failDrawable = options != null ? failed
				: (failedImage != 0 ? context.getResources().getDrawable(failedImage) : null);
		if (callback == null) {
			ImageLoader.getInstance().displayImage(toUri(uri), view, builder.build());
			return;
		}
		// With a callback the callback shows the result, as the library's callers expect.
		builder.showImageOnLoading((Drawable) null).showImageOnFail((Drawable) null).showImageForEmptyUri((Drawable) null);
		if (options == null && loadingImage != 0) {
			view.setImageResource(loadingImage);
		} else if (loading != null) {
			view.setImageDrawable(loading);
		}
		final String given = uri;
		ImageLoader.getInstance().displayImage(toUri(uri), new SilentImageAware(view), builder.build(),
				new ImageLoadingListener() {
					public void onLoadingStarted(String imageUri, View v) {
						callback.b(v, given, options);
					}

					public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
						callback.a(v, given, failDrawable);
					}

					public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
						callback.a(v, given, loadedImage, options, null);
					}

					public void onLoadingCancelled(String imageUri, View v) {
					}
				}, new ImageLoadingProgressListener() {
					public void onProgressUpdate(String imageUri, View v, int current, int total) {
						callback.a(v, given, options, current, total);
					}
				});
	}
}
