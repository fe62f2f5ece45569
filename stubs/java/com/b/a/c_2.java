// Stand-in: the file downloader of the outside image-loading library (see com.cache.disk.ImageLoader2).
// Downloads a URL into a file on a worker thread and reports on the main thread.
package com.b.a;

import android.os.Handler;
import android.os.Looper;

import com.b.a.c.b;
import com.b.a.d.a.d;
import com.b.a.d.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class c_2 {

	/** Saves url into target; the two flags are kept as given and not used by the stand-in. */
	public void a(final String url, final String target, boolean flag1, boolean flag2, final d<File> callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				try {
					File file = new File(target);
					if (file.getParentFile() != null) {
						file.getParentFile().mkdirs();
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					if (conn.getResponseCode() >= 400) {
						throw new b("HTTP " + conn.getResponseCode());
					}
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					final h<File> result = new h<File>(file);
					main.post(new Runnable() {
						public void run() {
							callback.a(result);
						}
					});
				} catch (final Exception e) {
					final b error = e instanceof b ? (b) e : new b(String.valueOf(e.getMessage()));
					main.post(new Runnable() {
						public void run() {
							callback.a(error, error.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
