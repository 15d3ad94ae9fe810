/*
 * Forwards Play Store install-referrer broadcasts to InMobi's tracker receiver when the GA
 * listener fires, and makes a new IMAdTrackerReceiver for each matching broadcast.
 */
package com.talnora.us.ads;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talnora.ads.callback.GAListener;
import com.inmobi.commons.analytics.androidsdk.IMAdTrackerReceiver;

/**
 * ga callback
 */
public class GAAdvert implements GAListener {
	public static final String VENDING_INSTALL = "com.android.vending.INSTALL_REFERRER";

	private static final String TAG = "efun";

	@Override
	public void GAonReceive(Context context, Intent intent) {
		Log.d(TAG, "TrackerReceiver");
		// Broadcasts with any other action get only the debug log above.
		if (intent.getAction().equals(VENDING_INSTALL)) {
			new IMAdTrackerReceiver().onReceive(context, intent);
			Log.i(TAG, "Inmobi广播已发送");
		}

	}

}
