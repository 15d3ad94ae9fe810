/*
 * Sends the user name, password, advertiser and partner to the login endpoint with the shared game
 * and device fields, and keeps the raw reply for getResponse.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

/** Logs an account in with its password. */
public class EfunUserLoginCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	public EfunUserLoginCmd(Context context, String userName, String password, String advertisersName, String partnerName) {
		super(context, new EfunThirdPlatImpl());
		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
		// advertisersName and partner are optional; null ones are not sent.
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partnerName);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunUserLogin();
	}
}
