/*
 * Copies a stream to a file or into memory with an 8 KB buffer, or writes a bitmap as PNG. The
 * input stream is closed after copying, and also when the output file can't be opened.
 */
package com.calvator.fangtoo1.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtil {

	private StreamUtil() {
	}

	/** 把流写入文件，并关闭流 */
	public static void save(File file, InputStream is) throws IOException {
		OutputStream os;
		try {
			os = new FileOutputStream(file);
		} catch (IOException e) {
			try {
				is.close();
			} catch (IOException ignored) {
			}
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int n;
			// Copying stops once read returns 0 or -1.
			while ((n = is.read(buffer)) > 0) {
				os.write(buffer, 0, n);
			}
		} finally {
			os.close();
			is.close();
		}
	}

	/** 把图片以PNG写入文件 */
	public static void save(File file, Bitmap bitmap) throws IOException {
		OutputStream os = new FileOutputStream(file);
		try {
			// Quality 100 is passed, but Android ignores the quality hint for lossless PNG.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} finally {
			os.close();
		}
	}

	/** 读出流的全部字节，并关闭流 */
	public static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			is.close();
		}
		// An empty stream gives an empty array, not null.
		return out.toByteArray();
	}
}
