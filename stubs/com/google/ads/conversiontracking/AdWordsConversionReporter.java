package com.google.ads.conversiontracking;

import android.content.Context;
import android.util.Log;

/** Stand-in for Google's AdWords conversion tracking: logs each conversion report. */
public class AdWordsConversionReporter {
	public static void reportWithConversionId(Context context, String conversionId, String label,
			String value, boolean isRepeatable) {
		Log.i("AdWords", "conversion " + conversionId + " " + label + " " + value + " repeatable " + isRepeatable);
	}
}
