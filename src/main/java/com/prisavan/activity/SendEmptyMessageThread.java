/*
 * Waits waitTime milliseconds on its own thread, then sends the handler an empty message with what
 * 0.
 */
package com.prisavan.activity;

import android.app.Activity;
import android.os.Handler;

/** 等 waitTime 毫秒后发一个空消息 */
class SendEmptyMessageThread extends Thread {
	final Activity activity;
	final Handler handler;
	final int waitTime;

	SendEmptyMessageThread(Activity activity, Handler handler, int waitTime) {
		this.activity = activity;
		this.handler = handler;
		this.waitTime = waitTime;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			// An interrupt ends the wait early, and the message is still sent.
			e.printStackTrace();
		}
		// sendEmptyMessage posts to the handler's looper, so the receiver runs on that thread.
		handler.sendEmptyMessage(0);
	}
}
