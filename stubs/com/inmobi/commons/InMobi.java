package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the InMobi SDK's set-up calls: logs them under the tag "InMobi". */
public class InMobi {
	public enum LOG_LEVEL {
		NONE, DEBUG
	}

	private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;

	public static void initialize(Activity activity, String appId) {
		Log.i("InMobi", "initialize " + activity + " app=" + appId);
	}

	public static void setLogLevel(LOG_LEVEL level) {
		logLevel = level;
		Log.i("InMobi", "log level " + logLevel);
	}
}
