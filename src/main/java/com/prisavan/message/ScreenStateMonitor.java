/*
 * Process-wide singleton that tracks login state and registers a ScreenReceiver for screen on/off,
 * unlock and close-system-dialog broadcasts. getInstance returns null until start runs. stop
 * unregisters the receiver and clears the instance, so a later start builds a new one. setLoggedIn
 * notifies the listener on change, while ScreenReceiver reads loggedIn, listener and pageContext
 * directly.
 */
package com.prisavan.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ScreenStateMonitor {
	/**
	 * Starts true, so a screen-off before any setLoggedIn call still triggers a logout.
	 */
	boolean loggedIn = true;
	private static ScreenStateMonitor instance;
	private Context context;
	Context pageContext;
	LoginStateListener listener;
	private BroadcastReceiver receiver = new ScreenReceiver(this);

	private ScreenStateMonitor() {
	}

	public static ScreenStateMonitor getInstance() {
		return instance;
	}

	public static void start(Context context, LoginStateListener listener) {
		// Later calls are ignored, including their context and listener.
		if (instance == null) {
			instance = new ScreenStateMonitor();
			instance.context = context;
			instance.listener = listener;
			instance.registerReceiver();
		}
	}

	public static void stop() {
		if (instance != null) {
			Log.d("APP状态监控", "注销监听");
			// Unregisters on the same context used in registerReceiver.
			instance.context.unregisterReceiver(instance.receiver);
			instance = null;
		}
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		Log.d("APP状态监控", "开始监听");
		context.registerReceiver(receiver, filter);
	}

	public void setPageContext(Context context) {
		pageContext = context;
	}

	public void setLoggedIn(boolean loggedIn) {
		// With no listener, the call returns without updating loggedIn, so isLoggedIn keeps its
		// old value.
		if (listener != null) {
			// Example: with loggedIn true, setLoggedIn(false) calls onLogout and stores false; a
			// second setLoggedIn(false) does nothing.
			if (this.loggedIn != loggedIn) {
				if (loggedIn) {
					Log.d("APP状态监控", "来自页面，登陆状态，重新登陆");
					listener.onLogin(pageContext);
				} else {
					Log.d("APP状态监控", "来自页面，登陆状态，退出");
					listener.onLogout(pageContext);
				}
				this.loggedIn = loggedIn;
			}
		}
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}
}
