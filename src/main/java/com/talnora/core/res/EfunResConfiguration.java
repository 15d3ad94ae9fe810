/*
 * Reads the SDK's settings from string resources by name, through EfunResourceUtil.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/** The SDK's settings kept as string resources. */
public class EfunResConfiguration {

	public static String getGameCode(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunGameCode");
	}
}
