/*
 * String tests and measures that accept null, treating it as empty or as length 0.
 */
package com.calvator.fangtoo1.util;

/**
 * 字符串工具
 */
public abstract class StringUtils {

	private StringUtils() {
	}

	/** null、空串或只有空白时为true */
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** 全部不为空时为true */
	public static boolean areNotEmpty(String... values) {
		// Called with no arguments, this returns false.
		if (values == null || values.length == 0) {
			return false;
		}
		for (String value : values) {
			if (isEmpty(value)) {
				return false;
			}
		}
		return true;
	}

	/** 字符个数，null为0 */
	public static int length(String value) {
		return value == null ? 0 : value.length();
	}

	/** 长度，汉字（非ASCII字符）按2计 */
	public static int chineseLength(String value) {
		if (value == null) {
			return 0;
		}
		int length = 0;
		for (int i = 0; i < value.length(); i++) {
			// Any char above 0x7F counts 2, so "ab中" gives 1+1+2 = 4.
			length += value.charAt(i) > 0x7f ? 2 : 1;
		}
		return length;
	}

	/** 是否为数字（可带一个小数点） */
	public static boolean isNumeric(String value) {
		if (isEmpty(value)) {
			return false;
		}
		// "12" and "12.5" match; "-1", ".5" and "1." don't, and blanks around the value are
		// trimmed first.
		return value.trim().matches("\\d+(\\.\\d+)?");
	}

	/** 列表中显示用的文本：null为空串，换行换成空格 */
	public static String getFormatContent(String value) {
		if (value == null) {
			return "";
		}
		// Each run of CR and LF becomes one space, so "a\r\nb" gives "a b".
		return value.replaceAll("[\\r\\n]+", " ").trim();
	}
}
