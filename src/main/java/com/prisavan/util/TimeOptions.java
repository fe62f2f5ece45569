/*
 * Supplies zero-padded string lists of years, months, days, hours and minutes through a lazily
 * created singleton. The year, month, minute and range lists are built on first request and cached
 * in public fields, so every caller shares the same list objects. Day lists are rebuilt on each
 * getDays call from the month table plus the leap-year rule.
 */
package com.prisavan.util;

import java.util.ArrayList;

public class TimeOptions {
	public static TimeOptions instance;
	public ArrayList<String> years = null;
	public ArrayList<String> months = null;
	public ArrayList<String> months12 = null;
	public ArrayList<String> minutes = null;
	public ArrayList<String> hours24 = null;

	private TimeOptions() {
	}

	public static TimeOptions getInstance() {
		// Created on the first call and kept in the static field from then on.
		if (instance == null) {
			instance = new TimeOptions();
		}
		return instance;
	}

	// 某年某月有几天
	public static final int daysPerMonth[] = { 31, 28, 31, 30, 31, 30, 31, 31,
			30, 31, 30, 31 };

	// 得到某年某月有几天数
	public ArrayList<String> getDays(int year, int month) {
		// month is zero-based, with 0 for January and 1 for February; values outside 0..11 throw
		// ArrayIndexOutOfBoundsException. getDays(2024, 1) gives "01" to "29" and getDays(2023, 1)
		// gives "01" to "28".
		int daysOfMonth = daysPerMonth[month];

		// 考虑闰年二月问题
		if (isLeapYear(year) && month == 1) {
			daysOfMonth++;
		}
		ArrayList<String> days = new ArrayList<String>();
		for (int i = 1; i <= daysOfMonth; i++) {
			if (i < 10) {
				days.add("0" + String.valueOf(i));
			} else {
				days.add(String.valueOf(i));
			}
		}
		return days;

	}

	// 判断是不是闰年
	public boolean isLeapYear(int year) {
		// Divisible by 4 but not by 100, or divisible by 400: 2000 and 2024 are leap years, 1900
		// is not.
		return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}

	public ArrayList<String> getYears() {
		if (this.years == null) {
			this.years = new ArrayList<String>();
			this.years.clear();
			// Covers 1970 through 2036 inclusive, 67 entries.
			for (int i = 1970; i < 2037; i++) {
				this.years.add(String.valueOf(i));
			}
		}
		return this.years;
	}

	/**
	 * 12返回01~12，24返回00~23，其它返回null
	 * 
	 * @param size
	 * @return
	 */
	public ArrayList<String> getRange(int size) {
		ArrayList<String> list = null;
		// Gives "01" to "12", the same content as getMonths but held in a separate list.
		if (size == 12) {
			if (this.months12 == null) {
				this.months12 = new ArrayList<String>();
				for (int i = 1; i <= 12; i++) {
					if (i < 10) {
						this.months12.add("0" + String.valueOf(i));
					} else {
						this.months12.add(String.valueOf(i));
					}
				}
			}
			list = this.months12;
		}

		else if (size == 24) {
			if (this.hours24 == null) {
				this.hours24 = new ArrayList<String>();
				// Gives "00" to "23".
				for (int i = 0; i < 24; i++) {
					if (i < 10) {
						this.hours24.add("0" + String.valueOf(i));
					} else {
						this.hours24.add(String.valueOf(i));
					}
				}
			}
			list = this.hours24;
		}
		// Any size other than 12 or 24 returns null.
		return list;
	}

	public ArrayList<String> getMonths() {
		if (this.months == null) {
			this.months = new ArrayList<String>();
			this.months.clear();
			for (int i = 1; i < 13; i++) {
				if (i < 10) {
					this.months.add("0" + String.valueOf(i));
				} else {
					this.months.add(String.valueOf(i));
				}
			}
		}
		return this.months;
	}

	public ArrayList<String> getMinutes() {
		if (this.minutes == null) {
			this.minutes = new ArrayList<String>();
			// Gives "00" to "59", 60 entries.
			for (int i = 0; i < 60; i++) {
				if (i < 10) {
					this.minutes.add("0" + String.valueOf(i));
				} else {
					this.minutes.add(String.valueOf(i));
				}
			}
		}
		return this.minutes;
	}
}
