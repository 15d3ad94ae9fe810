/*
 * Each finder passes the resource name, its type folder and the running app's package name to
 * Resources.getIdentifier, so a lookup finds resources merged into whatever app hosts the code.
 * Only findStringByName goes further and loads the text itself.
 */
package com.talnora.core.tools;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package: the SDK's views, strings and images are
 * named, not referenced through R. An id is 0 when the app holds no resource of that name.
 */
public class EfunResourceUtil {

	private static int findIdByName(Context context, String name, String type) {
		// The name is resolved at run time, so a misspelt name or a wrong type gives 0 rather than
		// a build error.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findStringIdByName(Context context, String name) {
		return findIdByName(context, name, "string");
	}

	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		// A missing string gives "" rather than an exception from getString(0), so callers cannot
		// tell an absent resource from an empty one.
		return id == 0 ? "" : context.getString(id);
	}

	public static int findDrawableIdByName(Context context, String name) {
		return findIdByName(context, name, "drawable");
	}

	public static int findLayoutIdByName(Context context, String name) {
		return findIdByName(context, name, "layout");
	}

	public static int findViewIdByName(Context context, String name) {
		return findIdByName(context, name, "id");
	}

	public static int findColorIdByName(Context context, String name) {
		return findIdByName(context, name, "color");
	}

	public static int findArrayIdByName(Context context, String name) {
		return findIdByName(context, name, "array");
	}

	public static int findAnimIdByName(Context context, String name) {
		return findIdByName(context, name, "anim");
	}
}
