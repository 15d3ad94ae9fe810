/*
 * Sends the new account's name, password and e-mail, with the advertiser, partner and platForm, to
 * the register endpoint, and keeps the raw reply.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

/** Registers a new account. */
public class EfunUserRegisterCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	/**
	 * The argument order differs from EfunBindCmd: platForm comes last here, so callers must match
	 * this signature.
	 */
	public EfunUserRegisterCmd(Context context, String userName, String password, String email, String advertisersName, String partnerName, String platForm) {
		super(context, new EfunThirdPlatImpl());
		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
		listenerParameters.setEmail(email);
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partnerName);
		listenerParameters.setPlatForm(platForm);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		mResponse = dao.efunUserRegister();
	}
}
