/*
 * Binds a third-party id to a new account name, password and e-mail. It also sends platForm, the
 * advertiser and the partner to the bind endpoint.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

/** Ties a third-party id ("mac" or "fb") to a new account with a password. */
public class EfunBindCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;

	/**
	 * Each argument goes unchanged into listenerParameters, and null ones are left out of the
	 * request.
	 */
	public EfunBindCmd(Context context, String thirdPlateId, String userName, String password, String email, String thirdPlate, String platForm, String advertisersName, String partnerName) {
		super(context, new EfunThirdPlatImpl());
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setUserName(userName);
		listenerParameters.setPassword(password);
		listenerParameters.setEmail(email);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
		listenerParameters.setPartner(partnerName);
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// The reply text is kept unparsed for getResponse.
		mResponse = dao.efunBind();
	}
}
