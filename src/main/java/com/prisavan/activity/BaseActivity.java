/*
 * Base screen that logs in again when the app returns to the foreground. onStop sets the shared
 * static flag once no app screen is active. The next onResume of any subclass clears the flag and
 * starts auto login, unless a screen state monitor exists.
 */
package com.prisavan.activity;

import com.prisavan.message.ScreenStateMonitor;
import com.prisavan.message.base.MessageBaseActivity;
import com.prisavan.message.helper.AppStateChecker;
import com.prisavan.util.LoginHelper;

/**
 * 页面基类：应用从后台回到前台时在后台重新登录
 */
public class BaseActivity extends MessageBaseActivity {

	/** 应用曾退到后台，回到前台时需重新登录 */
	protected static boolean S = false;

	@Override
	protected void onResume() {
		if (S) {
			S = false;
			// 有屏幕状态监听时由它重新登录（ScreenLoginListener），不重复登录
			if (ScreenStateMonitor.getInstance() == null) {
				LoginHelper.autoLogin(this);
			}
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!AppStateChecker.isAppActive(this)) {
			S = true;
		}
	}
}
