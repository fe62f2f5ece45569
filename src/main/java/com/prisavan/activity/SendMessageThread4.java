/*
 * Typed for SecondHouseActivity; all the behaviour comes from SendEmptyMessageThread.
 */
package com.prisavan.activity;

import android.os.Handler;

/** 等 waitTime 毫秒后让列表收起加载动画 */
class SendMessageThread4 extends SendEmptyMessageThread {
	SendMessageThread4(SecondHouseActivity activity, Handler handler, int waitTime) {
		super(activity, handler, waitTime);
	}
}
