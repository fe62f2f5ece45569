/*
 * Reports whether the device has a connected network by asking the system connectivity service for
 * the active network; a missing service or no active network counts as offline.
 */
package com.calvator.fangtoo1.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class UiUtil {

	private UiUtil() {
	}

	/** 网络是否可用 */
	public static boolean detect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
