/*
 * An empty LinearLayout subclass whose constructors only call the superclass, so any content is
 * added from outside.
 */
package com.talnora.game.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A summary row of the home page (news, guides). */
public class CustomSummaryItemView extends LinearLayout {

	public CustomSummaryItemView(Context context) {
		super(context);
	}

	public CustomSummaryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
