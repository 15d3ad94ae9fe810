/*
 * Starts and stops third-party ad and analytics SDKs through static helpers that read their keys
 * from AdsIds. The InMobi and Chartboost helpers take their activity from
 * EfunAdsManager.getActivity(), while AppsFlyer and Facebook use the context passed in. The
 * Chartboost helper keeps its instance in one static field shared by init, destory and
 * stopService. destory and stopService do nothing until init has run with a non-null activity.
 */
package com.talnora.us.ads;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.talnora.ads.call.EfunAdsManager;
import com.facebook.Settings;
import com.inmobi.analytics.InMobiAnalytics;
import com.inmobi.commons.InMobi;

public class AdvertUtil {
	public static class AdsIds {
		
		public static final String APPFLYER_APPID = "YOUR_APPSFLYER_KEY";
		public static final String INMOBI_APPID = "YOUR_INMOBI_APP_ID";

		public static final String CHARTBOOST_APPID = "YOUR_CHARTBOOST_APP_ID";
		public static final String CHARTBOOST_APPSIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

		public static final String FB_APPID = "YOUR_FACEBOOK_APP_ID";

	}

	/**
	 * Inmobi
	 *
	 */
	public static class AdsInmobi {
		/**
		 * init
		 */
		public static void inmobiStart() {
			// Any exception from the InMobi calls is only logged, so the "started" message below
			// is printed even when startup failed.
			try {
				InMobi.initialize(EfunAdsManager.getActivity(), AdsIds.INMOBI_APPID);
				InMobi.setLogLevel(InMobi.LOG_LEVEL.DEBUG);
				InMobiAnalytics.startSessionManually();
			} catch (Exception e) {
				Log.e("efunLog", "immobStart Error");
			}
			Log.i("efun", "Inmobi Ads has started!");
		}

		public static void InmobiStop(Context context) {
			// Closes the analytics session that inmobiStart opened manually.
			InMobiAnalytics.endSessionManually();
			
			Log.i("efun", "Inmobi Ads has stoped!");
		}
	}

	/**
	 * appflyer
	 *
	 */
	public static class AdsAppflyer {
		/**
		 * init
		 */
		public static void appFlyer(Context context) {
			// The key, user id and currency are set before sendTracking so that the tracking call
			// reports with them.
			AppsFlyerLib.setAppsFlyerKey(AdsIds.APPFLYER_APPID);
			AppsFlyerLib.setAppUserId("My-Unique-ID");
			AppsFlyerLib.setCurrencyCode("USD");
			AppsFlyerLib.sendTracking(context);
		}

	}

	/**
	 * chartboost
	 *
	 */
	public static class AdsChartboost {

		private static Chartboost cb;

		/**
		 * init
		 */
		public static void init() {
			// Without an activity cb stays unset, which leaves destory and stopService as no-ops.
			if (EfunAdsManager.getActivity() != null) {

				// init
				cb = Chartboost.sharedChartboost();
				cb.onCreate(EfunAdsManager.getActivity(), AdsIds.CHARTBOOST_APPID, AdsIds.CHARTBOOST_APPSIGNATURE, null);
				// session
				cb.startSession();
				cb.showInterstitial();
				if (cb != null) {
					cb.onStart(EfunAdsManager.getActivity());
				}
			} else {
				Log.i("efunLog", "chartboost context is null");
			}
		}

		public static void destory() {
			if (cb != null) {
				cb.onDestroy(EfunAdsManager.getActivity());
			}
		}

		public static void stopService() {
			if (cb != null) {
				cb.onStop(EfunAdsManager.getActivity());
			}
		}
	}

	/**
	 * Facebook
	 *
	 */
	public static class AdsFacebook {
		public static void facebook(Context context) {
			Settings.publishInstallAsync(context, AdsIds.FB_APPID);
		}
	}
}
