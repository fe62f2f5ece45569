/*
 * ThreadLocal whose initialValue gives each thread its own "yyyy-MM-dd" SimpleDateFormat, used to
 * compare calendar dates.
 */
package com.prisavan.util;

import java.text.SimpleDateFormat;

//负责格式化 (yyyy-MM-dd)
final class DateFormatHolder extends ThreadLocal {
	protected SimpleDateFormat createDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	protected Object initialValue() {
		return createDateFormat();
	}
}
