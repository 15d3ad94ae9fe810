package it.partytrack.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for Party Track analytics: logs the start, each event and each payment. */
public class Track {
	/**
	 * Only logs, unlike Party Track, which reports the start, events and payments to its servers.
	 */
	public static void start(Context context, int appId, String appKey) {
		Log.i("PartyTrack", "start " + appId);
	}

	public static void event(int eventId) {
		Log.i("PartyTrack", "event " + eventId);
	}

	public static void payment(String item, float price, String currency, int count) {
		Log.i("PartyTrack", "payment " + item + " " + price + " " + currency + " x" + count);
	}
}
