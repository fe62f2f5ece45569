package com.prisavan.activity;

/**
 * 等待 waitTime 毫秒后通知 ReloadCallback2 收起上拉加载。
 */
class ReloadTask2 extends Thread {

	final NewHouseActivity activity;
	final ReloadCallback2 callback;
	final int waitTime;

	ReloadTask2(NewHouseActivity activity, ReloadCallback2 callback, int waitTime) {
		this.activity = activity;
		this.callback = callback;
		this.waitTime = waitTime;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(waitTime);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		callback.sendEmptyMessage(0);
	}
}
