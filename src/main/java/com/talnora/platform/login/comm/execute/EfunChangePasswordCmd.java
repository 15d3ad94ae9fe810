/*
 * Sends the user name, the old password and the new password to the change-password endpoint, and
 * keeps the raw reply for getResponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

/** Changes an account's password, given the old one. */
public class EfunChangePasswordCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunChangePasswordCmd(Context context, String userName, String oldPassword, String newPassword) {
		super(context, new EfunThirdPlatImpl());
		listenerParameters.setUserName(userName);
		// The old password travels as "password", the same name the login request uses.
		listenerParameters.setPassword(oldPassword);
		listenerParameters.setNewPassword(newPassword);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunChangePassword();
	}
}
