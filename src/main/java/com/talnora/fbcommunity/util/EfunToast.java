/*
 * Wraps Toast.makeText to show short toasts from a plain string, from a string resource id, or
 * from a format resource filled by String.format with the given strings.
 */
package com.talnora.fbcommunity.util;

import android.content.Context;
import android.widget.Toast;

public class EfunToast {

	public static void makeToast(Context con, String message) {
		Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
	}

	public static void makeToast(Context con, int message) {
		Toast.makeText(con, con.getString(message), Toast.LENGTH_SHORT).show();
	}

	public static void makeFormatToast(Context con, int format, String... messages) {
		Toast.makeText(con, String.format(con.getString(format), messages), Toast.LENGTH_SHORT).show();
	}
	
}
