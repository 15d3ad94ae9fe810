package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppsFlyer attribution SDK (static API): keeps the key, user id and currency it
 * is given and logs each tracking report under the tag "AppsFlyer" instead of sending it.
 */
public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static String key;
	private static String userId;
	private static String currency;

	public static void setAppsFlyerKey(String appsFlyerKey) {
		key = appsFlyerKey;
	}

	public static void setAppUserId(String appUserId) {
		userId = appUserId;
	}

	public static void setCurrencyCode(String currencyCode) {
		currency = currencyCode;
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking key=" + key + " user=" + userId + " currency=" + currency + " app=" + context.getPackageName());
	}

	public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
		Log.i(TAG, "sendTrackingWithEvent " + eventName + "=" + eventValue + " key=" + key + " user=" + userId + " currency=" + currency);
	}
}
