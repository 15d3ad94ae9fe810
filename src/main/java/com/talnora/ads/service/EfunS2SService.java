/*
 * Runs the game's S2SListener hooks as a started, unbound service. It records in its own
 * preferences file whether the first-start hooks have run.
 */
package com.talnora.ads.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.talnora.ads.call.EfunAdsManager;
import com.talnora.ads.callback.S2SListener;

/**
 * The ads S2S service, started by EfunAdsPlatform.initEfunAdsS2S. Each start runs the game's
 * S2SListener: the install-once hooks on the first start of an install, then s2sRunEvery. Removing
 * the app's task stops it (s2sonStopServic), and its end runs s2sonDestroy.
 */
public class EfunS2SService extends Service {

	private static final String SP_NAME = "efun_ads_s2s";
	private static final String KEY_INSTALL_DONE = "installDone";

	private S2SListener listener;

	@Override
	public void onCreate() {
		super.onCreate();
		// Resolved once per service instance. With no configured listener, every start only
		// returns.
		listener = EfunAdsManager.getS2SListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (listener != null) {
			SharedPreferences sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
			if (!sp.getBoolean(KEY_INSTALL_DONE, false)) {
				// The flag is committed before the hooks run, so a crash inside them does not
				// repeat the install-once hooks on the next start.
				sp.edit().putBoolean(KEY_INSTALL_DONE, true).commit();
				listener.s2sResultRunOnlyOne(this);
				listener.onlyOnceForADS(this, intent, startId);
			}
			listener.s2sRunEvery(this, intent, startId);
		}
		// START_NOT_STICKY: if the system kills the process, the service stays stopped until
		// something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		if (listener != null) {
			listener.s2sonStopServic(this, rootIntent);
		}
		// stopSelf ends the service, which leads to onDestroy and s2sonDestroy.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		if (listener != null) {
			listener.s2sonDestroy(this);
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is only started.
		return null;
	}
}
