package com.prisavan.message;

import android.content.Context;

import com.prisavan.util.LoginHelper;

/**
 * Follows the screen and the app's foreground state: logging in again (LoginHelper.autoLogin,
 * whose result reconnects the hub) gives a fresh session, logging out closes the hub.
 */
final class ScreenLoginListener implements LoginStateListener {

	@Override
	public void onLogin(Context context) {
		LoginHelper.autoLogin(context != null ? context : MessageDispatcher.context);
	}

	@Override
	public void onLogout(Context context) {
		MessageDispatcher.disconnect();
	}
}
