package com.cyverex.androidzhongshouyouru;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Millennial Media conversion tracking (MMSDK): logs each conversion. */
public class MMSDK {
	public static void trackConversion(Context context, String goalId) {
		Log.i("MMSDK", "conversion " + goalId);
	}
}
