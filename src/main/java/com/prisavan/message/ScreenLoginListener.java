package com.prisavan.message;

import android.content.Context;

/**
 * Follows the screen and the app's foreground state: logging in again reconnects the hub,
 * logging out closes it.
 */
final class ScreenLoginListener implements LoginStateListener {

	@Override
	public void onLogin(Context context) {
		MessageDispatcher.reconnect(context != null ? context : MessageDispatcher.context);
	}

	@Override
	public void onLogout(Context context) {
		MessageDispatcher.disconnect();
	}
}
