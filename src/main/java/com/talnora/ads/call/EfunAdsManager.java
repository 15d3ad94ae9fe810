/*
 * Holds the activity the ads code works with and creates the game's ads listeners by reflection.
 * The listener class names come from string resources. Each lookup builds a fresh instance.
 */
package com.talnora.ads.call;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.callback.GAListener;
import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

/** The ads system's state: the game's activity, and the game's listeners found by name. */
public class EfunAdsManager {

	private static Activity activity;

	/** The activity given to EfunAdsPlatform.initEfunAdsS2S; null before it is called. */
	public static Activity getActivity() {
		return activity;
	}

	/**
	 * Only code in this package can set it, as EfunAdsPlatform does.
	 */
	static void setActivity(Activity act) {
		activity = act;
	}

	public static S2SListener getS2SListener(Context context) {
		return (S2SListener) newListener(context, "efunS2SListenerName");
	}

	public static GAListener getGAListener(Context context) {
		return (GAListener) newListener(context, "efunGAListenerName");
	}

	/** A new instance of the class that the string resource names, or null when there is none. */
	private static Object newListener(Context context, String resName) {
		String name = EfunResourceUtil.findStringByName(context, resName);
		// Only names starting with "com." are tried; a blank or other name gives null without a
		// log entry.
		if (!TextUtils.isEmpty(name) && name.startsWith("com.")) {
			try {
				// The class needs a public no-argument constructor. Any failure to load or
				// construct it is logged and gives null.
				return Class.forName(name).newInstance();
			} catch (Exception e) {
				EfunLogUtil.logW(resName + ": " + e);
			}
		}
		return null;
	}
}
