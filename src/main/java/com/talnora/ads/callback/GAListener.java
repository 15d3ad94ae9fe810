/*
 * Declares the hook that receives the install-referrer broadcast's intent for the game.
 */
package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * The game's hook into the install-referrer receiver (com.talnora.ads.receiver.EfunGAReceiver). The
 * class is named by the string resource efunGAListenerName.
 */
public interface GAListener {

	void GAonReceive(Context context, Intent intent);
}
