package com.talnora.ads.call;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the SDK's Google Analytics wrapper: it takes the session and event calls and logs
 * them (tag "efun"); nothing is sent.
 */
public class EfunGoogleAnalytics {

	private static String trackingId;

	public static void startNewSession(Context context, String id) {
		trackingId = id;
		Log.d("efun", "GA session started: " + id);
	}

	public static void stopSession() {
		Log.d("efun", "GA session stopped: " + trackingId);
		trackingId = null;
	}

	public static void trackEvent(String category, String action, String label) {
		Log.d("efun", "GA event " + trackingId + ": " + category + "/" + action + "/" + label);
	}
}
