/*
 * Holds two stacked children and the open state. setAlignScreenWidth must come before setLeftView,
 * which fixes the menu width when it adds the view, and both views must be set before toggle is
 * called.
 */
package com.talnora.game.ui.widget.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A slide-out menu: the left view (the menu, as wide as the align width) lies under the centre
 * view, and toggle slides the centre view right by that width to show the menu, or back.
 */
public class SlidingFrameLayout extends FrameLayout {

	private View mLeftView, mCenterView;
	private int mAlignScreenWidth;
	private boolean mOpen;

	public SlidingFrameLayout(Context context) {
		super(context);
	}

	public SlidingFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAlignScreenWidth(int alignScreenWidth) {
		mAlignScreenWidth = alignScreenWidth;
	}

	public void setLeftView(View leftView) {
		mLeftView = leftView;
		mLeftView.setVisibility(View.INVISIBLE);
		// Index 0 puts the menu beneath the centre view, which is added later and drawn on top.
		addView(leftView, 0, new LayoutParams(mAlignScreenWidth, LayoutParams.MATCH_PARENT));
	}

	public void setCenterView(View centerView) {
		mCenterView = centerView;
		addView(centerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		mOpen = !mOpen;
		mLeftView.setVisibility(mOpen ? View.VISIBLE : View.INVISIBLE);
		// The shift is in pixels and affects drawing only; the layout stays where it is.
		mCenterView.setTranslationX(mOpen ? mAlignScreenWidth : 0);
	}
}
