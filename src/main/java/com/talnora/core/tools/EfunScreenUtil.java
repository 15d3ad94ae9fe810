/*
 * Each getInStance call builds a new object that reads the display metrics once, in its
 * constructor. The pixel getters return those captured values, while the two checks read the
 * current configuration on every call.
 */
package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** The screen's size in pixels, as the activity's display gives it. */
public class EfunScreenUtil {

	private final DisplayMetrics metrics = new DisplayMetrics();

	private EfunScreenUtil(Activity activity) {
		// Sizes are fixed at this moment, so after a rotation a fresh instance is needed to see
		// the swapped width and height.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public static EfunScreenUtil getInStance(Activity activity) {
		return new EfunScreenUtil(activity);
	}

	public int getPxWidth() {
		return metrics.widthPixels;
	}

	public int getPxHeight() {
		return metrics.heightPixels;
	}

	/** A phone is a device whose screen is smaller than "large". */
	public boolean isPhone(Context context) {
		// Masking keeps only the size bits; small, normal and undefined (0) all fall below large
		// and so count as a phone.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size < Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public boolean isPortrait(Activity activity) {
		// Any orientation other than landscape, including undefined, counts as portrait.
		return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}
}
