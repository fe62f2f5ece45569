/*
 * Describes one upload, either by path or by name and bytes. The name and content are filled from
 * the file only when asked for and kept after the first read, and the MIME type is guessed from
 * the first bytes, not from the name.
 */
package com.calvator.fangtoo1.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 要上传的文件：本地文件，或文件名加内容
 */
public class FileItem {

	private String fileName;
	private byte[] content;
	private File file;

	public FileItem(String filePath) {
		this.file = new File(filePath);
	}

	public FileItem(String fileName, byte[] content) {
		this.fileName = fileName;
		this.content = content;
	}

	public File getFile() {
		return file;
	}

	public String getFileName() {
		if (fileName == null && file != null) {
			fileName = file.getName();
		}
		return fileName;
	}

	public byte[] getContent() throws IOException {
		// The whole file is read into memory once; this returns null when no bytes were given and
		// the file doesn't exist.
		if (content == null && file != null && file.exists()) {
			content = StreamUtil.readStream(new FileInputStream(file));
		}
		return content;
	}

	public String getMimeType() throws IOException {
		String suffix = getFileSuffix(getContent());
		if ("JPG".equals(suffix)) {
			return "image/jpeg";
		} else if ("GIF".equals(suffix)) {
			return "image/gif";
		} else if ("PNG".equals(suffix)) {
			return "image/png";
		} else if ("BMP".equals(suffix)) {
			return "image/bmp";
		}
		return "application/octet-stream";
	}

	/** 由文件头判断图片的扩展名：JPG、GIF、PNG、BMP，其余为null */
	public static String getFileSuffix(byte[] bytes) {
		// Fewer than ten bytes gives null. The checks run in the order GIF, PNG, JPG, BMP, so the
		// first match decides.
		if (bytes == null || bytes.length < 10) {
			return null;
		}
		if (bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
			return "GIF";
		} else if (bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
			return "PNG";
		} else if ((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
			return "JPG";
		} else if (bytes[0] == 'B' && bytes[1] == 'M') {
			return "BMP";
		}
		return null;
	}
}
