/*
 * FloatingWindowManager calls itemClicked from the icon's click listener, so on the UI thread,
 * after hiding the pop-up.
 */
package com.talnora.floate.window.listener;

import com.talnora.floate.window.bean.FunctionBean;

/** Told which function icon of the floating button's pop-up was tapped. */
public interface EfunPopItemClickListener {
	public void itemClicked(FunctionBean bean);
}
