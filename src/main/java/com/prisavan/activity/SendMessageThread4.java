package com.prisavan.activity;

import android.os.Handler;

/** 等 waitTime 毫秒后让列表收起加载动画 */
class SendMessageThread4 extends Thread {
	final SecondHouseActivity activity;
	final Handler handler;
	final int waitTime;

	SendMessageThread4(SecondHouseActivity activity, Handler handler, int waitTime) {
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
