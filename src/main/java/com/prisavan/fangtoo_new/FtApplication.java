/*
 * The application object initializes the image loader and registers lifecycle callbacks that keep
 * an ordered list of open pages. It also offers helpers to close every page, read the current
 * city, clear login data and read the screen width.
 */
package com.prisavan.fangtoo_new;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.prisavan.message.MessageDispatcher;
import com.prisavan.message.ScreenStateMonitor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedList;

/**
 * 应用：已打开页面的栈、登录信息
 */
public class FtApplication extends com.calvator.fangtoo1.KplusApplication {

	private final LinkedList<Activity> activities = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// Registered in onCreate, so every page created after this point is recorded.
		registerActivityLifecycleCallbacks(new ActivityStackCallbacks(this));
	}

	/** 已打开、未销毁的页面，先开的在前 */
	public LinkedList<Activity> getActivities() {
		return activities;
	}

	/** 当前城市 */
	public String getCity() {
		return getSharedPreferences("chat_message", Context.MODE_PRIVATE).getString("city_domain", "");
	}

	public void pushActivity(Activity activity) {
		// The contains check keeps a page from being listed twice.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 关闭所有已打开的页面 */
	public void finishAllQuietly() {
		while (!activities.isEmpty()) {
			// Pages are taken from the end, so the most recently opened page closes first. Because
			// each page is removed before it finishes, its destroy callback finds nothing left to
			// remove.
			Activity activity = activities.removeLast();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** 清除保存的登录信息，关闭消息连接与屏幕状态监听（下次登录时重新开始） */
	public void clearLoginInfo() {
		MessageDispatcher.disconnect();
		ScreenStateMonitor.stop();
		SharedPreferences.Editor editor = getSharedPreferences("login", Context.MODE_PRIVATE).edit();
		editor.remove("pwd");
		editor.commit();
		// The whole cookie store is wiped, while the login store only loses the password.
		getSharedPreferences("cookie", Context.MODE_PRIVATE).edit().clear().commit();
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}
}
