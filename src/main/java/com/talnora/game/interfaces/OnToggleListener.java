/*
 * Menu toggle contract that also exposes login state and the current user's id and name.
 */
package com.talnora.game.interfaces;

public interface OnToggleListener {
	public void toggle();
	public void toggle(int menuParam);
	public void toggle(int menuParam,int requestCode,OnActionAfterLogin action);
	public boolean hasLogin();
	public String getUid();
	public String[] getUidAndName();
}
