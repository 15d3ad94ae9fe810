/*
 * Callback run after a login, receiving the logged-in user name.
 */
package com.talnora.game.interfaces;

/**登录后的回调接口*/
public interface OnActionAfterLogin {
	public void onAction(String userName);
}
