package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost ads SDK: one shared instance that keeps the app id it was created
 * with and logs each lifecycle call and ad request under the tag "Chartboost"; no ad is shown.
 */
public class Chartboost {
	private static final String TAG = "Chartboost";
	private static Chartboost shared;
	private String appId;

	public static synchronized Chartboost sharedChartboost() {
		if (shared == null) {
			shared = new Chartboost();
		}
		return shared;
	}

	/** The delegate (the real SDK's ChartboostDelegate) is not used: the callers pass null. */
	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
		this.appId = appId;
		Log.i(TAG, "onCreate " + activity + " app=" + appId);
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart " + activity);
	}

	public void startSession() {
		Log.i(TAG, "startSession app=" + appId);
	}

	public void showInterstitial() {
		Log.i(TAG, "showInterstitial app=" + appId);
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop " + activity);
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy " + activity);
	}
}
