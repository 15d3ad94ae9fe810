/*
 * Builds a command for third-party platform login or registration. The constructor stores the
 * platform, partner, advertiser and third-party ids in listenerParameters. execute runs the base
 * command and then keeps the DAO's login-or-register result, which getResponse returns.
 */
package com.talnora.platform.login.comm.execute;

import android.content.Context;

import com.talnora.platform.login.comm.dao.impl.EfunThirdPlatImpl;

public class EfunThirdPlatLoginOrRegCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	private String mResponse;
	private Context context;

	public EfunThirdPlatLoginOrRegCmd(Context context, String thirdPlateId, String advertisersName, String partnerName, String platForm, String thirdPlate) {
		// A new EfunThirdPlatImpl is passed up as the DAO that execute later calls.
		super(context, new EfunThirdPlatImpl());
		this.context = context;
		listenerParameters.setThirdPlateId(thirdPlateId);
		listenerParameters.setPartner(partnerName);
		listenerParameters.setThirdPlate(thirdPlate);
		listenerParameters.setPlatForm(platForm);
		listenerParameters.setAdvertisersName(advertisersName);
	}

	@Override
	public String getResponse() {
		// Returns null until execute has completed.
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// The base execute runs first, and only then is the DAO called.
		mResponse = dao.efunThirdPlatLoginOrReg();

	}
}
