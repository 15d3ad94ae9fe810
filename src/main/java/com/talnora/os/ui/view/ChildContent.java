/*
 * Its id doubles as the fragment container id, so it must be unique within the layout that holds
 * it.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A container for fragments, with the id it is given.
 */
public class ChildContent extends FrameLayout {

	public ChildContent(Context context, int id) {
		super(context);
		setId(id);
	}

	public int getLayoutId() {
		return getId();
	}
}
