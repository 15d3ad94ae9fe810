/*
 * Looks up a single value among the app manifest's meta-data entries.
 */
package com.cyverex.gameapi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the application's &lt;meta-data&gt; values.
 */
public class RayMetaUtil {

	/**
	 * The value of the meta-data name, read as an int ("int") or a string ("string"), as a String;
	 * null when it is missing or of the other type.
	 */
	public static String getMetaValue(Context context, String name, String type) {
		Bundle meta;
		try {
			meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		// A manifest without meta-data gives a null bundle, and every lookup then answers null.
		Object value = meta == null ? null : meta.get(name);
		// Any type other than "int", including null, is read as a string. A number looked up with
		// type "string" therefore answers null.
		if ("int".equals(type)) {
			return value instanceof Integer ? value.toString() : null;
		}
		return value instanceof String ? (String) value : null;
	}
}
