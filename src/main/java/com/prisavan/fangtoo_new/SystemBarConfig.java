/*
 * Reads the status bar height and the navigation bar sizes from the platform's dimension
 * resources. It also decides whether a navigation bar is shown and whether that bar sits at the
 * bottom.
 */
package com.prisavan.fangtoo_new;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 状态栏、导航栏的尺寸与位置
 */
class SystemBarConfig {

	private final int statusHeight;
	private final int navHeight;
	private final int navWidth;
	private final boolean hasNavigationBar;
	private final boolean navBarAtBottom;

	SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
		Resources res = activity.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics();
		statusHeight = dimension(res, "status_bar_height");
		navHeight = dimension(res, "navigation_bar_height");
		navWidth = dimension(res, "navigation_bar_width");
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		boolean show = id > 0 && res.getBoolean(id);
		// The system property overrides the platform flag: "1" means no navigation bar and "0"
		// means one. Any other value keeps the platform flag.
		if ("1".equals(SystemBarTintHelper.mainKeysProperty)) {
			show = false;
		} else if ("0".equals(SystemBarTintHelper.mainKeysProperty)) {
			show = true;
		}
		hasNavigationBar = show;
		// Screens narrower than they are tall put the bar at the bottom; for example, 1080 by 1920
		// gives true.
		navBarAtBottom = metrics.widthPixels < metrics.heightPixels;
	}

	private static int dimension(Resources res, String name) {
		int id = res.getIdentifier(name, "dimen", "android");
		// A missing resource yields 0.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	boolean hasNavigationBar() {
		return hasNavigationBar;
	}

	int getStatusHeight() {
		return statusHeight;
	}

	boolean isNavBarAtBottom() {
		return navBarAtBottom;
	}

	int getNavWidth() {
		// Both navigation bar sizes read as 0 when no navigation bar is shown.
		return hasNavigationBar ? navWidth : 0;
	}

	int getNavHeight() {
		return hasNavigationBar ? navHeight : 0;
	}
}
