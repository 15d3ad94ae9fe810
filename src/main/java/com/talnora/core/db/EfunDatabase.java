/*
 * Reads and writes single values in private SharedPreferences files, with the file named on each
 * call.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/** Simple values kept in the SharedPreferences file that each call names. */
public class EfunDatabase {

	private static SharedPreferences prefs(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/** The string saved under the key, or "" when none is. */
	public static String getSimpleString(Context context, String file, String key) {
		return prefs(context, file).getString(key, "");
	}

	public static long getSimpleLong(Context context, String file, String key) {
		// A missing key reads as 0. A key saved with another type, such as a string, makes getLong
		// throw ClassCastException.
		return prefs(context, file).getLong(key, 0L);
	}

	public static void saveSimpleInfo(Context context, String file, String key, String value) {
		// commit writes synchronously before returning, so every save blocks the calling thread on
		// storage.
		prefs(context, file).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String file, String key, long value) {
		prefs(context, file).edit().putLong(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
		prefs(context, file).edit().putBoolean(key, value).commit();
	}
}
