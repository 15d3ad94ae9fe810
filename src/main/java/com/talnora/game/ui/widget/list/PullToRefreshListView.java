/*
 * Adds nothing to ListView beyond its two constructors, so it behaves as a plain list.
 */
package com.talnora.game.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The home page's game list. */
public class PullToRefreshListView extends ListView {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
