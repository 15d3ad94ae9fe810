/*
 * Sends the user name and the registered e-mail to the find-password endpoint, and keeps the raw
 * reply for getResponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

/** Asks for an account's password by the e-mail it was registered with. */
public class EfunForgetPasswordCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunForgetPasswordCmd(Context context, String userName, String email) {
		super(context, new EfunThirdPlatImpl());
		listenerParameters.setUserName(userName);
		// Either value may be null, and then its pair is left out.
		listenerParameters.setEmail(email);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunForgetPassword();
	}
}
