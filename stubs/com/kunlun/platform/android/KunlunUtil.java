package com.kunlun.platform.android;

import android.util.Log;

/** Stand-in for the KunLun SDK's log helper. */
public class KunlunUtil {
	public static void logd(String tag, String message) {
		Log.d(tag, message);
	}
}
