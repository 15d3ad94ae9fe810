package com.talnora.game.interfaces;

/**
 * Three toggle overloads, plus queries for login state and the current uid.
 */
public interface OnToggleListener {
	public void toggle();
	public void toggle(int state);
	public void toggle(int login,int from,OnActionAfterLogin o);
	public boolean hasLogin();
	public String getUid();
	public String[] getUser_2();
}
