/*
 * Receives login and logout events from ScreenStateMonitor and ScreenReceiver with the page
 * context, which is null until setPageContext is called.
 */
package com.prisavan.message;

import android.content.Context;

public interface LoginStateListener {
	public void onLogin(Context context);

	public void onLogout(Context context);
}
