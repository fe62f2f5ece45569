/*
 * Makes an activity's status bar translucent on KitKat and later, then shows a tint in the
 * title_bar color behind it on any version.
 */
package com.prisavan.statusbar;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.prisavan.fangtoo_new.SystemBarTintHelper;
import com.calvator.fangtoo1.R;

public class StatusBarHelper
{
	public void applyTranslucentStatusBar(Context ctx)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// The context must be an Activity; this cast and the one below throw
			// ClassCastException otherwise.
			Window window = ((Activity) ctx).getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			window.setAttributes(winParams);
		}

		SystemBarTintHelper tintHelper = new SystemBarTintHelper((Activity) ctx);
		tintHelper.setTintVisible(true);
		tintHelper.setTintResource(R.color.title_bar);
	}
}
