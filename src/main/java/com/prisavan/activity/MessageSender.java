package com.prisavan.activity;

import android.os.Handler;

/** 等 waitTime 毫秒后发一个空消息 */
class MessageSender extends Thread {
	final HouseDescriptionTemplateActivity activity;
	final Handler handler;
	final int waitTime;

	MessageSender(HouseDescriptionTemplateActivity activity, Handler handler, int waitTime) {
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
