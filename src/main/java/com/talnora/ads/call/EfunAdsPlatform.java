/*
 * Starts the ads system from the game's activity.
 */
package com.talnora.ads.call;

import android.app.Activity;
import android.content.Intent;

import com.talnora.ads.service.EfunS2SService;

/** Entry of the ads system. */
public class EfunAdsPlatform {

	/**
	 * Keeps the activity for the ads SDKs (EfunAdsManager.getActivity) and starts the S2S service,
	 * which runs the game's S2SListener hooks.
	 */
	public static void initEfunAdsS2S(Activity activity) {
		// The activity is stored first, so getActivity is already set when the service's listener
		// hooks run.
		EfunAdsManager.setActivity(activity);
		activity.startService(new Intent(activity, EfunS2SService.class));
	}
}
