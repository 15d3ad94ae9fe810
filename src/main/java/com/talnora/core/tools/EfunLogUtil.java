/*
 * Static logging helpers over android.util.Log, all under one fixed tag. A process-wide flag set
 * by enableInfo silences only the info level, while debug and warning lines always go out.
 */
package com.talnora.core.tools;

import android.util.Log;

/** The SDK's log lines, under the tag "efun"; info lines can be switched off. */
public class EfunLogUtil {

	private static final String TAG = "efun";
	private static boolean infoEnabled = true;

	public static void enableInfo(boolean enable) {
		infoEnabled = enable;
	}

	public static void logD(String msg) {
		// String.valueOf turns a null message into the text "null" instead of handing null to Log.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logI(String msg) {
		logI(TAG, msg);
	}

	public static void logI(String tag, String msg) {
		if (infoEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void logW(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}
}
