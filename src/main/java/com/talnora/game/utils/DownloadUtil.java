/*
 * Opens the given link with an ACTION_VIEW intent.
 */
package com.talnora.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a game's download page (a Google Play link). */
public class DownloadUtil {

	public static void comeDownloadPageInGooglePlay(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			// Starting an activity from a context that is not an Activity needs this flag, or
			// Android throws an exception.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
