/*
 * Formats millisecond times as date or date-time text, using US digits and the default time zone.
 */
package com.talnora.pushnotification.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times as text in the device's time zone. */
public class DateUtil {

	/** The calendar day, yyyy-MM-dd. */
	public static String getDate(long millis) {
		// A new formatter is made on each call, so no SimpleDateFormat state is shared between
		// threads.
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
	}

	/** The time as sent to the push server, yyyy-MM-dd HH:mm:ss. */
	public static String getTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
	}
}
