package com.inmobi.analytics;

import android.util.Log;

/** Stand-in for InMobi analytics sessions: logs their start and end under the tag "InMobi". */
public class InMobiAnalytics {
	public static void startSessionManually() {
		Log.i("InMobi", "analytics session started");
	}

	public static void endSessionManually() {
		Log.i("InMobi", "analytics session ended");
	}
}
