/*
 * ThreadLocal whose initialValue gives each thread its own "yyyy-MM-dd HH:mm:ss" SimpleDateFormat,
 * which CommonUtil uses to parse timestamps.
 */
package com.prisavan.util;

import java.text.SimpleDateFormat;

//负责格式化 (yyyy-MM-dd HH:mm:ss)
final class DateTimeFormatHolder extends ThreadLocal {
	protected SimpleDateFormat createDateTimeFormat() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	@Override
	protected Object initialValue() {
		return createDateTimeFormat();
	}
}
