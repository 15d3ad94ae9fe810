/*
 * A full-size overlay with a centred spinner, built in code.
 */
package com.talnora.game.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The overlay shown while a platform request runs (IPlatController shows and hides it): a spinner
 * on a dimmed background that takes the touches, so the screen below can't be used meanwhile.
 */
public class CustomLoadingView extends FrameLayout {

	public CustomLoadingView(Context context) {
		super(context);
		init(context);
	}

	public CustomLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// An alpha of 96 out of 255 makes the black roughly 38 percent opaque, so the screen shows
		// through.
		setBackgroundColor(Color.argb(96, 0, 0, 0));
		// Because it is clickable, the view consumes taps that would otherwise reach the views
		// beneath it.
		setClickable(true);
		addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
