/*
 * Static helpers for string checks (numeric, blank, null-safe equality, alphanumeric) and for
 * turning a "yyyy-MM-dd HH:mm:ss" timestamp into a relative-age label such as "3小时前". Dates are
 * parsed and formatted through the two ThreadLocal holders at the bottom, so each thread gets its
 * own SimpleDateFormat, which keeps mutable state while parsing. formatRelativeTime depends on
 * parseDate and on both holders.
 */
package com.prisavan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CommonUtil {
	/**
	 * Accepts only ASCII-style digits and at most one dot, with no sign: "1.", ".5" and "12" pass,
	 * while "-3" and "1.2.3" fail (the second dot makes dots 2). The object's toString() is what
	 * gets checked.
	 */
	public static boolean isNumeric(Object obj) {
		if (obj == null) {
			return false;
		}
		String str = obj.toString();
		int length = str.length();
		if (length == 0) {
			return false;
		}
		int dots = 0;
		for (int i = 0; i < length; i++) {
			if (!(Character.isDigit(str.charAt(i))) && str.charAt(i) != '.') {
				return false;
			}
			// A lone "." fails through length == 1.
			if (str.charAt(i) == '.' && (++dots > 1 || length == 1)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only characters that Character.isWhitespace accepts count as blank, so null, "" and "  \t"
	 * all give true.
	 */
	public static boolean isBlank(String str) {
		if ((str == null) || ((str.length() == 0))) {
			return true;
		}
		int length = str.length();
		for (int i = 0; i < length; i++) {
			if (!(Character.isWhitespace(str.charAt(i)))) {
				return false;
			}
		}
		return true;
	}

	public static boolean isEqualSafe(String s1, String s2) {
		if ((s1 == null) && (s2 == null)) {
			return true;
		}
		if ((s1 == null) || (s2 == null)) {
			return false;
		}
		return s1.equals(s2);
	}

	/**
	 * A null or empty argument list gives false. The &= evaluates every entry without stopping
	 * early, and any blank entry makes the result false.
	 */
	public static boolean isAllNotBlank(String... array) {
		if (array == null || array.length == 0) {
			return false;
		}
		boolean result = true;
		for (String str : array) {
			result &= !isBlank(str);
		}
		return result;
	}

	/**
	 * Returns null when the text does not match "yyyy-MM-dd HH:mm:ss". Callers use null as their
	 * "unknown" signal.
	 */
	public static Date parseDate(String dateStr) {
		Date date = null;
		try {
			date = DATE_TIME_FORMAT.get().parse(dateStr);
		} catch (ParseException e) {
		}
		return date;
	}

	public static String formatRelativeTime(String timeStr) {
		String resultStr = "";
		Date timeDate = parseDate(timeStr);
		if (timeDate == null) {
			resultStr = "Unknown";
		} else {
			Calendar currentTime = Calendar.getInstance();
			final String currentDateStr = DATE_FORMAT.get().format(
					currentTime.getTime());
			final String timeDateStr = DATE_FORMAT.get().format(timeDate);
			// On the same calendar day, hours are floored and anything under an hour is shown in
			// minutes, with at least 1. For example, 90 minutes ago gives 5400000 / H = 1, so
			// "1小时前", and 20 seconds ago gives 0 minutes, which is raised to "1分钟前".
			if (currentDateStr.equals(timeDateStr)) {
				int hourInterval = (int) ((currentTime.getTimeInMillis() - timeDate
						.getTime()) / (H));
				if (hourInterval == 0) {
					long minutes = Math.max((currentTime.getTimeInMillis() - timeDate
							.getTime()) / (M), 1);
					resultStr = minutes + "分钟前";
				} else {
					resultStr = hourInterval + "小时前";
				}
			} else {
				// Adding the zone offset before dividing by D numbers the days at local midnight.
				// So 23:00 yesterday viewed at 10:00 today gives dayInterval 1 ("1天前"), even
				// though only 11 hours have passed.
				long currentDays = (currentTime.getTimeInMillis() + currentTime
						.getTimeZone().getOffset(currentTime.getTimeInMillis())) / (D);
				long timeDays = (timeDate.getTime() + currentTime.getTimeZone()
						.getOffset(timeDate.getTime())) / (D);
				int dayInterval = (int) (currentDays - timeDays);
				if (dayInterval == 0) {
					int hourInterval = (int) ((currentTime.getTimeInMillis() - timeDate
							.getTime()) / (H));
					if (hourInterval == 0) {
						long minutes = Math.max(
								(currentTime.getTimeInMillis() - timeDate
										.getTime()) / (M), 1);
						resultStr = minutes + "分钟前";
					} else {
						resultStr = hourInterval + "小时前";
					}
				} else if (dayInterval == 1) {
					resultStr = "1天前";
				} else if (dayInterval == 2) {
					resultStr = "2天前";
				} else if (dayInterval > 2 && dayInterval <= 90) {
					resultStr = dayInterval + "天前";
				}
			}
		}
		return resultStr;
	}

	/**
	 * 判断字符串是否是英文和数字的组合
	 */
	public static boolean isAlphanumeric(String str) {
		boolean ret = false;
		if (str != null && !"".equals(str)) {
			try {
				// Non-empty input passes only if every character is an ASCII letter or digit. The
				// pattern is compiled again on each call.
				Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
				Matcher isNum = pattern.matcher(str);
				if (isNum.matches()) {
					ret = true;
				} else {
					ret = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	private static final Pattern EMAIL_PATTERN = Pattern
			.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
	/**
	 * Milliseconds per day, hour and minute; for example, D = 24 × H = 24 × 3600000.
	 */
	private static final long D = 86400000;
	private static final long H = 3600000;
	private static final long M = 60000;
	private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new DateTimeFormatHolder();
	private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new DateFormatHolder();
}
