/*
 * Turns the banner's pages automatically through a task that reposts itself on the view's message
 * queue.
 */
package com.talnora.game.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The home banner: while its task runs, it turns to the next page every few seconds. */
public class CustomViewPager extends ViewPager {

	private final Runnable mNextPage = new Runnable() {
		@Override
		public void run() {
			if (getAdapter() != null && getAdapter().getCount() > 0) {
				// Wraps past the last page: with 3 pages, item 2 goes to 0. An empty or missing
				// adapter skips the turn but keeps the loop running.
				setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			}
			postDelayed(this, 4000);
		}
	};

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startTask() {
		// Removing the task first stops repeated calls from running two loops at once.
		removeCallbacks(mNextPage);
		postDelayed(mNextPage, 4000);
	}

	public void showdownTask() {
		removeCallbacks(mNextPage);
	}
}
