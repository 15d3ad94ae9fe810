package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the InMobi SDK's set-up calls: logs them under the tag "InMobi". */
public class InMobi {
	public enum LOG_LEVEL {
		DEBUG
	}

	public static void initialize(Activity activity, String appId) {
		Log.i("InMobi", "initialize " + activity + " app=" + appId);
	}

	public static void setLogLevel(LOG_LEVEL level) {
		Log.i("InMobi", "log level " + level);
	}
}
