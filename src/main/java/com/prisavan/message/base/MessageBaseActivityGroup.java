/*
 * ActivityGroup base that keeps ScreenStateMonitor in step with the app's visibility. Resuming
 * makes this group the monitor's page context and sets the logged-in flag only when it is clear.
 * Stopping while AppStateChecker says the app is inactive disconnects MessageDispatcher and clears
 * the flag. Stopping while another screen of the app is still active changes nothing.
 */
package com.prisavan.message.base;

import android.app.ActivityGroup;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.ScreenStateMonitor;
import com.prisavan.message.helper.AppStateChecker;

/**
 * 继承MessageBaseActivityGroup的Activity，在Resume和Stop时
 * 设置ScreenStateMonitor的状态
 */
public class MessageBaseActivityGroup extends ActivityGroup {

	public boolean visible = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (visible) {
		}

		if (ScreenStateMonitor.getInstance() != null) {

			// 加入屏幕状态监听
			ScreenStateMonitor.getInstance().setPageContext(this);

			// 如果没有激活的Activity被attach
			if (!ScreenStateMonitor.getInstance().isLoggedIn()) {

				// 激活ScreenStateMonitor
				ScreenStateMonitor.getInstance().setLoggedIn(true);

			}

		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// 不存在前台进程时
		if (!AppStateChecker.isAppActive(this)) {
			MessageDispatcher.disconnect();

			// ScreenStateMonitor颠倒自身状态
			if (ScreenStateMonitor.getInstance() != null) {
				ScreenStateMonitor.getInstance().setLoggedIn(false);
			}

		}

	}
}
