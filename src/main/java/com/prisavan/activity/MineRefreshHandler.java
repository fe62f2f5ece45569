/*
 * Ignores what and obj. The refresh is skipped once the activity is finishing, so a closing page
 * is not reloaded.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** 收到消息时重新加载经纪人资料 */
final class MineRefreshHandler extends Handler {
	final MineActivity activity;

	MineRefreshHandler(MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!activity.isFinishing()) {
			activity.refresh();
		}
	}
}
