/*
 * Delivers a finished ThumbnailTask's view, bitmap and url to its callback on the BitmapCache
 * handler's thread.
 */
package com.prisavan.load;

class CallbackRunner implements Runnable {
	final ThumbnailTask task;

	CallbackRunner(ThumbnailTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onLoaded(task.view, task.bitmap, task.url);
	}
}
