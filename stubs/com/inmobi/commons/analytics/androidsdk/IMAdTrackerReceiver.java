package com.inmobi.commons.analytics.androidsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for InMobi's install tracker receiver: logs the referrer of the broadcast it is handed
 * under the tag "InMobi" instead of reporting it.
 */
public class IMAdTrackerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("InMobi", "install referrer " + intent.getStringExtra("referrer"));
	}
}
