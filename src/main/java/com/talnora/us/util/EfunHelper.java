/*
 * Static login helpers: normalizing a typed user name, turning a login command's reply into
 * LoginParameters, and saving the last name to private preferences.
 */
package com.talnora.us.util;

import android.content.Context;

import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.core.tools.EfunStringUtil;

import org.json.JSONObject;

public class EfunHelper {

	/** The name the server knows an account or third-party id by: the typed one, trimmed. */
	public static String getUserName(Context context, String userName) {
		// Only leading and trailing whitespace goes, so "  ann " becomes "ann"; null passes
		// through as null.
		return userName == null ? null : userName.trim();
	}

	/** A login command's JSON reply as LoginParameters; null when the reply is empty or not JSON. */
	public static LoginParameters StrToLoginParameters(String json) {
		if (EfunStringUtil.isEmpty(json)) {
			return null;
		}
		try {
			JSONObject reply = new JSONObject(json);
			LoginParameters params = new LoginParameters();
			// optString and optLong never throw: a missing key gives an empty string or 0, so a
			// reply without userid still yields params with userid 0.
			params.setCode(reply.optString("code"));
			params.setMessage(reply.optString("message"));
			params.setUserId(reply.optLong("userid"));
			params.setFbId(reply.optString("fbid"));
			params.setTimestamp(reply.optLong("timestamp"));
			params.setSign(reply.optString("sign"));
			return params;
		} catch (Exception e) {
			return null;
		}
	}

	/** Keeps the last user name where the float view reads it ("userInfo", "uname"). */
	public static void sharePreferrence(Context context, String userName) {
		// commit writes synchronously, so the name is stored before this returns.
		context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("uname", userName).commit();
	}
}
