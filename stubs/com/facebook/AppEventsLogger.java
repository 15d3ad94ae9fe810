package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK 3.x AppEventsLogger (analytics): takes the call and logs it. */
public class AppEventsLogger {
	public static void activateApp(Context context, String applicationId) {
		Log.i("Facebook", "AppEventsLogger.activateApp " + applicationId);
	}
}
