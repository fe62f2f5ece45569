/*
 * Parses date strings with a caller-supplied SimpleDateFormat pattern, then either subtracts two
 * of them or renders one relative to today. Both relative formatters derive the same boundaries:
 * midnight on 1 January this year, today's midnight, and one and two days before that. They test
 * these in order: earlier year, today, yesterday, the day before, and otherwise month and day.
 * Parse failures are caught and become 0 or an empty string.
 */
package com.prisavan.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理类
 * 
 * 
 */
public class DateUtils {

	/**
	 * 根据指定的模板获取两个时间相差的毫秒值（比较两个时间关系）<br/>
	 * 
	 * @param startTime
	 * @param endTime
	 * @param pattern
	 * @return
	 */
	public static long getTimeDifference(String startTime, String endTime,
			String pattern) {
		// Null or empty inputs and parse failures give 0, the same value as two equal times.
		long res = 0l;
		if (startTime == null || endTime == null || "".equals(startTime)
				|| "".equals(endTime))
			return res;
		try {
			SimpleDateFormat sf = new SimpleDateFormat(pattern);
			Date d1 = sf.parse(startTime);
			Date d2 = sf.parse(endTime);
			// The result is positive when endTime is later. Example: "10:00" and "10:30" with
			// pattern "HH:mm" give 1,800,000.
			long diff = d2.getTime() - d1.getTime();
			res = diff;
		} catch (Exception e) {
			e.printStackTrace();
			;
		}
		return res;
	}

	public static String getCurrentDate() {
		Date now = new Date();
		// Formats in the default time zone and locale.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(now);
	}

	/**
	 * 根据指定的模板获取时间相对于当前的描述（含时分）
	 * 
	 * @param time
	 * @param pattern
	 * @return
	 */
	public static String formatRelativeTime(String time, String pattern) {
		String res = "";
		if (time == null) {
			return res;
		}
		try {
			// 解析time
			SimpleDateFormat sf = new SimpleDateFormat(pattern);
			Date d = sf.parse(time);
			// 获取当前日期
			Date curDate = new Date();
			SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String yearStr = yearSdf.format(curDate);
			String ymStr = sdf.format(curDate);
			// Formatting now as "yyyy" and parsing it back truncates to 00:00 on 1 January; the
			// "yyyy-MM-dd" round trip likewise yields today's midnight.
			Date currentYear = yearSdf.parse(yearStr);
			currentYear = new Date(currentYear.getTime());
			Date currentDay = sdf.parse(ymStr);
			// 24*60*60*1000 = 86,400,000, which fits in an int.
			Date yestoday = new Date(currentDay.getTime() - 24 * 60 * 60 * 1000);
			Date d3 = new Date(yestoday.getTime() - 24 * 60 * 60 * 1000);
			if (d != null) {
				SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日 HH:mm");
				if (d.before(currentYear)) {
					SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
					return sdf3.format(d);
				}
				// Future times also match here and show only HH:mm.
				if (d.after(currentDay)) {
					SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");
					return sdf4.format(d);
				}
				// Example for a current date of 15 March: 14 March 09:05 gives "昨天 09:05", 13
				// March 09:05 gives "前天 09:05", 10 March gives "03月10日 09:05", and last year gives
				// the full year form.
				if (d.after(yestoday) && d.before(currentDay)) {
					SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");
					return "昨天 " + sdf4.format(d);
				}
				if (d.after(d3) && d.before(yestoday)) {
					SimpleDateFormat sdf4 = new SimpleDateFormat("HH:mm");
					return "前天 " + sdf4.format(d);
				}
				return sdf2.format(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
			;
		}
		return res;
	}

	/**
	 * 根据指定的模板获取时间相对于当前的描述（日期）
	 * 
	 * @param time
	 * @param pattern
	 * @return
	 */
	public static String formatRelativeDate(String time, String pattern) {
		// Uses the same boundaries as formatRelativeTime, but yesterday and the day before return
		// only the word, with no time.
		String res = "";
		if (time == null) {
			return res;
		}
		try {
			SimpleDateFormat sf = new SimpleDateFormat(pattern);
			Date d = sf.parse(time);
			SimpleDateFormat sdf = null;

			// 获取当前日期
			Date curDate = new Date();
			SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy");
			SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
			String yearStr = yearSdf.format(curDate);
			String ymStr = sdfYMD.format(curDate);
			Date currentYear = yearSdf.parse(yearStr);
			currentYear = new Date(currentYear.getTime());
			Date currentDay = sdfYMD.parse(ymStr);
			Date yestoday = new Date(currentDay.getTime() - 24 * 60 * 60 * 1000);
			Date d3 = new Date(yestoday.getTime() - 24 * 60 * 60 * 1000);
			if (d != null) {
				sdf = new SimpleDateFormat("MM月dd日");
				if (d.before(currentYear)) {
					sdf = new SimpleDateFormat("yyyy年MM月dd日");
					return sdf.format(d);
				}
				// A time today still returns HH:mm, not a date.
				if (d.after(currentDay)) {
					sdf = new SimpleDateFormat("HH:mm");
					return sdf.format(d);
				}
				if (d.after(yestoday) && d.before(currentDay)) {
					return "昨天";
				}
				if (d.after(d3) && d.before(yestoday)) {
					return "前天";
				}
				// sdf still holds the month-day format assigned before the branches.
				return sdf.format(d);
			}
		} catch (Exception e) {
			e.printStackTrace();
			;
		}
		return res;
	}
}
