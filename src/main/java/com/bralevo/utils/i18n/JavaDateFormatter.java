/*
 * Implements DateFormatter over one SimpleDateFormat built from the given pattern; format(Date,
 * int) swaps its time zone temporarily.
 */
package com.bralevo.utils.i18n;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class JavaDateFormatter implements DateFormatter {
	SimpleDateFormat dtf;

	public JavaDateFormatter(String format) {
		dtf = new SimpleDateFormat(format);
	}

	@Override
	public String format(Date date) {
		return dtf.format(date);
	}

	@Override
	public String format(Date date, int tzOffset) {
		TimeZone tz = dtf.getTimeZone();
		// tzOffset is a raw offset in milliseconds, as TimeZone.getAvailableIDs expects; e.g.
		// 3600000 means UTC+1.
		if (tz.getRawOffset() == tzOffset)
			return format(date);
		else {
			String[] ids = TimeZone.getAvailableIDs(tzOffset);
			if (ids == null || ids.length == 0)
				throw new IllegalArgumentException("Can't find appropriate TimeZone for tz offset: " + tzOffset);
			// Takes the first zone ID listed for the offset, then restores the previous zone so
			// later format(Date) calls keep the original zone.
			dtf.setTimeZone(TimeZone.getTimeZone(ids[0]));
			String result = format(date);
			dtf.setTimeZone(tz);
			return result;

		}
	}

	@Override
	public Date parse(String date) throws IllegalArgumentException {
		try {
			return dtf.parse(date);
		} catch (Exception e) {
			// Any parse failure, including ParseException, is rethrown unchecked with the cause
			// kept.
			throw new IllegalArgumentException(e);
		}
	}
}
