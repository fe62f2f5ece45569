/*
 * Runs on the loader's thread pool: decodes and caches the bitmap for one URL and size, then posts
 * the result to the handler bound to the requesting thread.
 */
package com.prisavan.cache;

import android.os.Handler;
import android.os.Message;

class ImageLoadTask implements Runnable {
	final String url;

	final int width;

	final int height;

	final Handler replyHandler;

	final AsyncImageLoader owner;

	ImageLoadTask(AsyncImageLoader owner, String url, int width, int height,
			Handler replyHandler) {
		this.owner = owner;
		this.url = url;
		this.width = width;
		this.height = height;
		this.replyHandler = replyHandler;
	}

	public void run() {
		// Message.obtain reuses a pooled message; obj may be null, which the handler ignores.
		Message message = Message.obtain();
		message.obj = owner.decodeAndCache(url, width, height);
		replyHandler.sendMessage(message);
	}
}
