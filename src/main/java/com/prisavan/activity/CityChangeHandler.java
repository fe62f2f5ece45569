/*
 * Forwards every message to a MineUiHandler built for the same activity, so results fill the page
 * the same way.
 */
package com.prisavan.activity;

import android.os.Handler;
import android.os.Message;

/** AutoRefreshThread 的结果，同 MineUiHandler 填入页面 */
final class CityChangeHandler extends Handler {
	final MineUiHandler ui;

	CityChangeHandler(MineActivity activity) {
		this.ui = new MineUiHandler(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ui.handleMessage(msg);
	}
}
