/*
 * Sends each login-family request to a fixed endpoint name under the configured base URLs.
 * setListenerParameters must be called first, as EfunBaseCmd.execute does, because every method
 * reads the held parameters for both the POST pairs and the URLs. Each public method pairs one
 * endpoint with one EfunParamsBuilder method and returns the reply text unparsed.
 */
package com.talnora.platform.login.comm.dao.impl;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;

import org.apache.http.NameValuePair;

import java.io.Serializable;
import java.util.List;

/**
 * The dao of the login commands: posts a command's ListenerParameters to its endpoint on the
 * preferred URL, then on the spare URL when the preferred one fails, and returns the reply's JSON.
 */
public class EfunThirdPlatImpl implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setListenerParameters runs. Calling a request method before then throws a
	 * NullPointerException.
	 */
	private ListenerParameters listenerParameters;

	public void setListenerParameters(ListenerParameters listenerParameters) {
		this.listenerParameters = listenerParameters;
	}

	public String efunThirdPlatLoginOrReg() {
		return post("standard_thirdPlatLoginOrReg.shtml", EfunParamsBuilder.buildThirdPlatLogin(listenerParameters));
	}

	public String efunBind() {
		return post("standard_bindThirdPlat.shtml", EfunParamsBuilder.buildBind(listenerParameters));
	}

	public String efunUserLogin() {
		return post("standard_login.shtml", EfunParamsBuilder.buildLogin(listenerParameters));
	}

	public String efunUserRegister() {
		return post("standard_register.shtml", EfunParamsBuilder.buildRegister(listenerParameters));
	}

	public String efunChangePassword() {
		return post("standard_changePwd.shtml", EfunParamsBuilder.buildChagePwd(listenerParameters));
	}

	public String efunForgetPassword() {
		return post("standard_findPwdByEmail.shtml", EfunParamsBuilder.buildForgetPwd(listenerParameters));
	}

	private String post(String endpoint, List<NameValuePair> params) {
		String json = EfunHttpUtil.efunPostRequest(listenerParameters.getPreferredUrl() + endpoint, params);
		// A reply equal to what EfunJSONUtil makes of null counts as failure. Only then is the
		// spare URL tried, with the same pairs, and its reply is returned whatever it holds.
		if (json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
			json = EfunHttpUtil.efunPostRequest(listenerParameters.getSparedUrl() + endpoint, params);
		}
		return json;
	}
}
