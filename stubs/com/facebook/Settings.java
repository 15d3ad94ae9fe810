package com.facebook;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Facebook SDK 3.x Settings (install attribution): takes the call and logs it. */
public final class Settings {
	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i("Facebook", "Settings.publishInstallAsync " + applicationId);
	}
}
