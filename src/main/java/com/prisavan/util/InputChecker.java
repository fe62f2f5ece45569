/*
 * Reports whether a string contains at least one character in the range U+4E00 to U+9FA5.
 */
package com.prisavan.util;

import java.util.regex.Pattern;

/**
 * 中文校验
 */
public class InputChecker {

	private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

	/** 是否含有中文字符 */
	public boolean isChinese(String text) {
		// Uses find rather than matches, so one such character anywhere is enough; null gives
		// false.
		return text != null && CHINESE.matcher(text).find();
	}
}
