/*
 * Stores and reads the push module's four values in the private "efun_push" preferences file. Each
 * save and take pair uses one key. A take returns the caller's default when its key was never
 * saved.
 */
package com.talnora.pushnotification.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The push values kept in SharedPreferences; each take reads what its save wrote. */
public class PushSPUtil {

	private static final String SP_NAME = "efun_push";
	private static final String PULL_ICON = "pullIcon";
	private static final String PULL_TIME = "pullTime";
	private static final String INSTALL_TIME = "installTime";
	private static final String LAST_LOGIN_TIME = "lastLoginTime";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void savePullIcon(Context context, int icon) {
		// commit writes synchronously and returns only after the disk write; its success result is
		// ignored.
		sp(context).edit().putInt(PULL_ICON, icon).commit();
	}

	public static int takePullIcon(Context context, int defValue) {
		return sp(context).getInt(PULL_ICON, defValue);
	}

	public static void savePullTime(Context context, long time) {
		sp(context).edit().putLong(PULL_TIME, time).commit();
	}

	/**
	 * Reading a key with a type other than the one it was saved with throws a ClassCastException,
	 * so keep each key's put and get types matched.
	 */
	public static long takePullTime(Context context, long defValue) {
		return sp(context).getLong(PULL_TIME, defValue);
	}

	public static void saveInstallTime(Context context, long time) {
		sp(context).edit().putLong(INSTALL_TIME, time).commit();
	}

	/**
	 * Zero and negative values are stored as given; the default applies only to a missing key.
	 */
	public static long takeInstallTime(Context context, long defValue) {
		return sp(context).getLong(INSTALL_TIME, defValue);
	}

	public static void saveLastLoginTime(Context context, long time) {
		sp(context).edit().putLong(LAST_LOGIN_TIME, time).commit();
	}

	public static long takeLastLoginTime(Context context, long defValue) {
		return sp(context).getLong(LAST_LOGIN_TIME, defValue);
	}
}
