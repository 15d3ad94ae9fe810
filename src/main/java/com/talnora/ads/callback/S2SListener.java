package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * The game's hooks into the ads S2S service (com.talnora.ads.service.EfunS2SService). The class is
 * named by the string resource efunS2SListenerName.
 */
public interface S2SListener {

	/** Every start of the service. */
	void s2sRunEvery(Context context, Intent intent, int startId);

	/** The service is destroyed. */
	void s2sonDestroy(Context context);

	/** The service is stopped (its task removed). */
	void s2sonStopServic(Context context, Intent intent);

	/** The first start of an install only. */
	void s2sResultRunOnlyOne(Context context);

	/** The first start of an install only, with that start's intent and id. */
	void onlyOnceForADS(Context context, Intent intent, int startId);
}
