/*
 * Callback that receives the login flow's final LoginParameters. Read its code to tell how the
 * flow ended.
 */
package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/** Told once the login screens end: 1000 or 1006 logged in, 1101 closed by the user. */
public interface OnEfunLoginListener {
	void onFinishLoginProcess(LoginParameters params);
}
