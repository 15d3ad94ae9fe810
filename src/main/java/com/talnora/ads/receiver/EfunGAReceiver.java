/*
 * Forwards a received broadcast to the game's GAListener when one is configured.
 */
package com.talnora.ads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.ads.call.EfunAdsManager;
import com.talnora.ads.callback.GAListener;

/** Receives the store's install-referrer broadcast and hands it to the game's GAListener. */
public class EfunGAReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new listener is created for every broadcast. With no configured class, the broadcast
		// is ignored.
		GAListener listener = EfunAdsManager.getGAListener(context);
		if (listener != null) {
			listener.GAonReceive(context, intent);
		}
	}
}
