/*
 * Validates phone numbers as exactly eleven digits, the first being 1.
 */
package com.prisavan.util;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class CheckInput {

	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean isMobileNumber(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}

	/**
	 * Uses the same test as isMobileNumber, so any other format, such as one with dashes or an
	 * area code, fails.
	 */
	public static boolean isPhoneNumber(String phone) {
		return isMobileNumber(phone);
	}
}
