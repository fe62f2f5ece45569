/*
 * Activity base that reports foreground and background changes to the message layer. On each
 * resume it registers itself as ScreenStateMonitor's page context and sets the logged-in flag if
 * it is not already set. On stop, if AppStateChecker finds the app no longer active, it
 * disconnects MessageDispatcher and clears that flag.
 */
package com.prisavan.message.base;

import android.app.Activity;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.ScreenStateMonitor;
import com.prisavan.message.helper.AppStateChecker;

public class MessageBaseActivity extends Activity {

	public boolean visible = true;

	@Override
	protected void onResume() {
		super.onResume();
		if (visible) {
		}

		// The monitor may not exist yet, so every call goes through getInstance and is skipped
		// when it returns null.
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
