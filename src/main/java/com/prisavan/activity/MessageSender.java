/*
 * Adds nothing of its own; all arguments go straight to SendEmptyMessageThread.
 */
package com.prisavan.activity;

import android.os.Handler;

/** 等 waitTime 毫秒后发一个空消息 */
class MessageSender extends SendEmptyMessageThread {
	MessageSender(HouseDescriptionTemplateActivity activity, Handler handler, int waitTime) {
		super(activity, handler, waitTime);
	}
}
