/*
 * Keeps the application's page list in step with page lifecycles. Each created page is pushed onto
 * the list and each destroyed page is removed; the other lifecycle events do nothing.
 */
package com.prisavan.fangtoo_new;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 把每个打开的页面记入应用的页面栈，销毁时移除
 */
final class ActivityStackCallbacks implements Application.ActivityLifecycleCallbacks {

	private final FtApplication app;

	ActivityStackCallbacks(FtApplication app) {
		this.app = app;
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		app.pushActivity(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		// Removal goes straight to the list, so a page that finishAllQuietly has already taken out
		// is simply not found.
		app.getActivities().remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
