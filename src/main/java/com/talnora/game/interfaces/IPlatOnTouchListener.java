/*
 * Touch listener whose onTouch returns true, so it consumes every touch event it receives.
 */
package com.talnora.game.interfaces;

import android.view.MotionEvent;
import android.view.View;

public class IPlatOnTouchListener implements View.OnTouchListener{

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

}
