/*
 * isAppActive answers true at once while the static chatting flag is set. Otherwise it asks the
 * system for this package's process and checks its importance. bringAppToFront looks through the
 * application's list of activities for another open one and moves its task forward.
 */
package com.prisavan.message.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.prisavan.fangtoo_new.FtApplication;

import java.util.List;

/**
 * 应用前后台状态
 */
public class AppStateChecker {

	/** 正在用相机或相册（离开应用但不算退到后台） */
	public static boolean chatting = false;

	/** 应用是否在前台 */
	public static boolean isAppActive(Context context) {
		if (chatting) {
			return true;
		}
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (process.processName.equals(context.getPackageName())) {
					// Only IMPORTANCE_FOREGROUND counts, and a package with no listed process
					// gives false.
					return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 应用已在运行时把它带到前台，返回是否已在运行 */
	public static boolean bringAppToFront(Activity activity) {
		Application app = activity.getApplication();
		if (app instanceof FtApplication) {
			for (Activity open : ((FtApplication) app).getActivities()) {
				// The first other activity that is not finishing decides; the calling activity is
				// skipped, so it does not count as already running.
				if (open != activity && !open.isFinishing()) {
					ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
					manager.moveTaskToFront(open.getTaskId(), 0);
					return true;
				}
			}
		}
		return false;
	}
}
