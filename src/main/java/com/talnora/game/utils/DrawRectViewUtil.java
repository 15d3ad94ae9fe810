/*
 * Keeps all of DrawRoundRectViewUtil's measuring and drawing, and changes only its corner radius
 * hook, which returns 0.
 */
package com.talnora.game.utils;

import android.content.Context;

/**
 * The square twin of DrawRoundRectViewUtil: the same track and filled progress bar under its
 * text, with square corners.
 */
public class DrawRectViewUtil extends DrawRoundRectViewUtil {

	public DrawRectViewUtil(Context context) {
		super(context);
	}

	@Override
	protected float cornerRadius() {
		return 0;
	}
}
