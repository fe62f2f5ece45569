/*
 * Routes the splash screen by message code: 1001 opens GuideActivity, 1000 opens LogoActivity, and
 * any other code is ignored.
 */
package com.prisavan.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/** 1001 去引导页，1000 引导已看过，去启动页 */
final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			activity.startActivity(new Intent(activity, GuideActivity.class));
			// Finishing the splash activity after starting the next screen keeps Back from
			// returning to it; the 1000 branch does the same.
			activity.finish();
			break;
		case 1000:
			activity.startActivity(new Intent(activity, LogoActivity.class));
			activity.finish();
			break;
		}
	}
}
