/*
 * Picks an app directory on external storage when it is mounted, otherwise the app's data
 * directory, and creates that directory if absent. Also deletes single files and copies a file
 * byte for byte.
 */
package com.prisavan.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 
 * 文件操作类
 *  
 */
public class FileUtils {
	// 如果外部存储卡已挂载，返回外部存储卡路径，否则返回null。
	public static String getExternalStoragePath() {
		String sdcardPath = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			sdcardPath = Environment.getExternalStorageDirectory().toString();
		}
		return sdcardPath;
	}

	/**
	 * 获取应用下的文件目录，如果外部存储卡可用，使用外部卡，否则用内置卡
	 * 
	 * @param caller
	 * @return
	 */
	public static String getAppDirectory(Context caller) {
		String parentPath = getExternalStoragePath();
		if (parentPath == null) {
			parentPath = caller.getApplicationInfo().dataDir;
		} else {
			// On external storage the folder is named after the package. The path is returned
			// whether or not mkdirs succeeds.
			parentPath = parentPath + "/"
					+ caller.getApplicationInfo().packageName;
		}

		File fd = new File(parentPath);
		if (!fd.exists()) {
			fd.mkdirs();
		}
		return parentPath;
	}

	/**
	 * 删除单个文件
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			// Returns false both when the file is missing and when deletion fails.
			return file.delete();
		}
		return false;
	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 */
	public static boolean copyFile(String oldPath, String newPath) {
		boolean result = false;
		try {
			File oldFile = new File(oldPath);
			if (oldFile.exists()) { // 文件存在时
				// Copies in 1444-byte chunks. The nested finally blocks close the output before
				// the input, even when a read or write throws.
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				try {
					FileOutputStream fs = new FileOutputStream(newPath);
					try {
						byte[] buffer = new byte[1444];
						int length;
						int bytesum = 0;
						while ((length = inStream.read(buffer)) != -1) {
							bytesum += length; // 字节数 文件大小
							// Prints the running byte total after each chunk.
							System.out.println(bytesum);
							fs.write(buffer, 0, length);
						}
					} finally {
						fs.close();
					}
				} finally {
					inStream.close();
				}
				// Reached only after both streams have closed without an exception. A missing
				// source or any I/O error returns false and can leave a partly written target.
				result = true;
			}
		} catch (Exception e) {
			System.out.println("复制单个文件操作出错");
			e.printStackTrace();
		}
		return result;
	}
}
