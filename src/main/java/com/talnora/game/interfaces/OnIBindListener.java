/*
 * Observer callback that asks the implementer to refresh its UI.
 */
package com.talnora.game.interfaces;

/**观察者接口*/
public interface OnIBindListener {
	public void updateUI();
}
