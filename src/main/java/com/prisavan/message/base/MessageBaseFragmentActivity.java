/*
 * FragmentActivity base that ties the message connection to app visibility. Each resume registers
 * this activity with ScreenStateMonitor and marks it logged in if it was not. On stop,
 * AppStateChecker decides the case: when the app is inactive, the code logs it, disconnects
 * MessageDispatcher and clears the logged-in flag. Otherwise it only logs that the app is still in
 * the foreground.
 */
package com.prisavan.message.base;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.ScreenStateMonitor;
import com.prisavan.message.helper.AppStateChecker;

/**
 * 继承MessageBaseFragmentActivity的Activity，在Resume和Stop时
 * 设置ScreenStateMonitor的状态
 */
public class MessageBaseFragmentActivity extends FragmentActivity {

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
			Log.d("前后台检测","后台");
			MessageDispatcher.disconnect();

			// ScreenStateMonitor颠倒自身状态
			if (ScreenStateMonitor.getInstance() != null) {
				ScreenStateMonitor.getInstance().setLoggedIn(false);
			}

		}
		else{
			Log.d("前后台检测","前台");
		}

	}
}
