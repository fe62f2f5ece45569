package com.prisavan.activity;

import android.os.Handler;

/**
 * 等 waitTime 毫秒后通知下拉控件收起。
 */
class SendMessageThread3 extends Thread {
	final RentalActivity activity;
	final Handler handler;
	final int waitTime;

	SendMessageThread3(RentalActivity activity, Handler handler, int waitTime) {
		this.activity = activity;
		this.handler = handler;
		this.waitTime = waitTime;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(0);
	}
}
