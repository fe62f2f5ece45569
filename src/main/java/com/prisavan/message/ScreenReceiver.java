/*
 * Turns screen-off broadcasts into a logout and screen-on into a login, but only while the
 * monitor's loggedIn flag is true. Neither branch changes loggedIn, so every screen cycle repeats
 * the pair of calls. Unlock and close-system-dialog broadcasts are only logged.
 */
package com.prisavan.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenReceiver extends BroadcastReceiver {
	final ScreenStateMonitor monitor;

	ScreenReceiver(ScreenStateMonitor monitor) {
		this.monitor = monitor;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("APP状态监控", "onReceive");
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			if (monitor.loggedIn) {
				if (monitor.listener != null) {
					monitor.listener.onLogin(monitor.pageContext);
				}
				Log.d("APP状态监控", "来自屏幕，登陆状态，重新登陆");
			}
			Log.d("APP状态监控", "screen on");
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			if (monitor.loggedIn) {
				if (monitor.listener != null) {
					monitor.listener.onLogout(monitor.pageContext);
				}
				// Disconnects even when no listener is set.
				MessageDispatcher.disconnect();
				Log.d("APP状态监控", "来自屏幕，登陆状态，退出");
			}
			Log.d("APP状态监控", "screen off");
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			Log.d("APP状态监控", "screen unlock");
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent
				.getAction())) {
			Log.i("APP状态监控", " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
		}
	}
}
