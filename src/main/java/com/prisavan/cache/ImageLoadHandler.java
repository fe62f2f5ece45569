/*
 * Receives a loaded bitmap for one view and URL on the loader's Handler thread, shows it and
 * writes it to a file.
 */
package com.prisavan.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.prisavan.util.BitmapFileUtils;
import com.prisavan.util.PathUtils2;

import java.io.IOException;

class ImageLoadHandler extends Handler {
	final ImageView imageView;

	final String avatarURL;

	final AsyncImageLoader outer;

	ImageLoadHandler(AsyncImageLoader outer, ImageView imageView,
			String avatarURL) {
		this.outer = outer;
		this.imageView = imageView;
		this.avatarURL = avatarURL;
	}

	/**
	 * Acts only if the view's latest requested URL still equals this handler's URL, so a recycled
	 * view never shows a stale image. A null bitmap is ignored; a save failure is printed while
	 * the bitmap stays displayed.
	 */
	public void handleMessage(Message message) {
		String tag = AsyncImageLoader.pendingViews.get(imageView);
		if (tag != null && tag.equals(avatarURL)) {
			if (message.obj != null) {
				imageView.setImageBitmap((Bitmap) message.obj);
				try {
					// The file name comes from the same PathUtils2 call
					// displayImageWithPlaceholder uses, so the next display of that URL finds it
					// on disk.
					BitmapFileUtils.saveBitmap(imageView.getContext(),
							PathUtils2.getFileName(avatarURL),
							(Bitmap) message.obj);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
