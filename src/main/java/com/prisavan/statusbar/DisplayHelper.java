/*
 * Reads the screen density in dots per inch from the activity's display metrics.
 */
package com.prisavan.statusbar;

import android.app.Activity;

/**
 * 屏幕密度
 */
public class DisplayHelper {

	public int getDensityDpi(Activity activity) {
		return activity.getResources().getDisplayMetrics().densityDpi;
	}
}
