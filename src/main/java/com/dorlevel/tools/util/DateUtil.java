/*
 * Parses date-time strings with a new SimpleDateFormat on every call, because that class is not
 * thread-safe. Parse failures are logged through ErrorReporter.
 */
package com.dorlevel.tools.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 日期工具 */
public final class DateUtil {

	/** 按 "yyyy-MM-dd HH:mm:ss" 解析，如 "2015-06-01 00:00:00"；格式不符时返回 null */
	public static Date parseDateTime(String dateTime) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime);
		} catch (ParseException e) {
			ErrorReporter.logThrowable("parseDateTime:" + dateTime, e);
			return null;
		}
	}
}
