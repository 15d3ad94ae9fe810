package com.talnora.us.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.ads.callback.S2SListener;
import com.talnora.pushnotification.task.EfunPushManager;

/**
 * S2S callback
 */
public class S2SAdvert implements S2SListener{
	/**
	 * Same log tag as the ads helpers, so their output can be filtered together.
	 */
	private static final String TAG = "efun";

	/**
	 *Run in onStart with every launch
	 */
	@Override
	public void s2sRunEvery(Context context,Intent intent,int startId) {
		// push
		EfunPushManager.getInstance().setNotifitionIcon(context,"efun_tkfy_icon");
		// Push icon and timer are set on every start, and Chartboost init follows, so its session
		// and interstitial repeat on each launch.
		EfunPushManager.getInstance().setPushTimer(context);
		
		//chartboost
		AdvertUtil.AdsChartboost.init();

		// Logged even when init skipped Chartboost for lack of an activity.
		Log.i(TAG, "charboost has runed!");
	}
	
	/**
	 * Run in onDestroy
	 */
	@Override
	public void s2sonDestroy(Context context) {
		//Inmobi
		AdvertUtil.AdsInmobi.InmobiStop(context);
		//Chartboost
		AdvertUtil.AdsChartboost.destory();
	}
	
	/**
	 * Run in onStopServicie
	 */
	@Override
	public void s2sonStopServic(Context context, Intent intent) {
		//Chartboost
		AdvertUtil.AdsChartboost.stopService();
	}

	/**
	 *Run only in install
	 */
	@Override
	public void s2sResultRunOnlyOne(Context context) {
		 //facebook 
		AdvertUtil.AdsFacebook.facebook(context);
		//appflyer
		AdvertUtil.AdsAppflyer.appFlyer(context);
		//inmobi
		AdvertUtil.AdsInmobi.inmobiStart();
	}

	/**
	 *Run only in install and only one
	 */
	@Override
	public void onlyOnceForADS(Context context,Intent intent,int startId) {
		//push
		EfunPushManager.getInstance().saveInstallTime(context, System.currentTimeMillis());
	}
}
