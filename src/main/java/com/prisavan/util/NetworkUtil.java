/*
 * Asks the connectivity service whether there is an active network and whether it is connected.
 */
package com.prisavan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

	public static boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing service and no active network count as offline, so callers get false
		// instead of an exception.
		if (manager != null) {
			NetworkInfo networkInfo = manager.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isConnected();
		}
		return false;
	}
}
