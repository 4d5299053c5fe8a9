/*
 * Formats dates as strings, optionally at an offset, and parses them back.
 */
package com.bralevo.utils.i18n;

import java.util.Date;

public interface DateFormatter {
	String format(Date date);
	String format(Date date, int tzOffset);
	Date parse(String date) throws IllegalArgumentException;
}
