package com.prisavan.activity;

/**
 * 等待 waitTime 毫秒后通知 ReloadCallback2 收起上拉加载。
 */
class ReloadTask2 extends SendEmptyMessageThread {
	ReloadTask2(NewHouseActivity activity, ReloadCallback2 callback, int waitTime) {
		super(activity, callback, waitTime);
	}
}
