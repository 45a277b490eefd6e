/*
 * Formats a date with the given SimpleDateFormat pattern, returning "" for a null date.
 */
package com.jx.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String format(Date date, String pattern) {
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}
}
