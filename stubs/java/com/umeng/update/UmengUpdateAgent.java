// Stand-in for the Umeng update SDK's UmengUpdateAgent (com.umeng.update). The update check answers
// "no update" unless a test has set one with setPendingUpdate; downloads go to the app's cache dir.
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UmengUpdateAgent {

	private static UpdateResponse pending;
	private static UmengUpdateListener listener;

	/** For tests: the update the next check reports (null: no update). */
	public static void setPendingUpdate(UpdateResponse response) {
		pending = response;
	}

	public static void setUpdateListener(UmengUpdateListener l) {
		listener = l;
	}


	/**
	 * Reports whatever setPendingUpdate last set instead of asking Umeng's server, and keeps it
	 * for every later check; with no listener set, nothing is shown.
	 */
	public static void update(Context context) {
		final UpdateResponse response = pending;
		final UmengUpdateListener l = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (l != null) {
					l.onUpdateReturned(response != null ? UpdateStatus.Yes : UpdateStatus.No, response);
				}
			}
		});
	}

	static File target(Context context, UpdateResponse response) {
		return new File(context.getCacheDir(), "update_" + response.version + ".apk");
	}

	/** The package of this update if it was downloaded before, else null. */
	public static File downloadedFile(Context context, UpdateResponse response) {
		File file = target(context, response);
		return file.exists() ? file : null;
	}

	/**
	 * Copies the package on a plain thread with no notification or progress, unlike Umeng's agent,
	 * which shows its download in a notification.
	 */
	public static void startDownload(Context context, final UpdateResponse response) {
		final File file = target(context, response);
		new Thread(new Runnable() {
			public void run() {
				try {
					File part = new File(file.getPath() + ".part");
					InputStream in = new URL(response.path).openStream();
					OutputStream out = new FileOutputStream(part);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					part.renameTo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static void startInstall(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void ignoreUpdate(Context context, UpdateResponse response) {
		context.getSharedPreferences("update_standin", Context.MODE_PRIVATE).edit()
				.putBoolean("ignore_" + response.version, true).commit();
	}

	public static boolean isIgnore(Context context, UpdateResponse response) {
		return context.getSharedPreferences("update_standin", Context.MODE_PRIVATE)
				.getBoolean("ignore_" + response.version, false);
	}
}
