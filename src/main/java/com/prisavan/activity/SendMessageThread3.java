/*
 * Typed for RentalActivity; all the behaviour comes from SendEmptyMessageThread.
 */
package com.prisavan.activity;

import android.os.Handler;

/**
 * 等 waitTime 毫秒后通知下拉控件收起。
 */
class SendMessageThread3 extends SendEmptyMessageThread {
	SendMessageThread3(RentalActivity activity, Handler handler, int waitTime) {
		super(activity, handler, waitTime);
	}
}
