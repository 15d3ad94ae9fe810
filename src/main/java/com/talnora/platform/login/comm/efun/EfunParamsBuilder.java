/*
 * Maps ListenerParameters to the name/value pairs each login endpoint expects. Every public method
 * passes its request-specific fields to build, which appends the shared game and device fields
 * after them. Each list therefore starts with the request's own fields, in the order given.
 */
package com.talnora.platform.login.comm.efun;

import com.talnora.platform.login.comm.bean.ListenerParameters;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Turns a request's ListenerParameters into the POST pairs of its endpoint; unset fields are left out. */
public class EfunParamsBuilder {

	public static List<NameValuePair> buildLogin(ListenerParameters p) {
		return build(p, "userName", p.getUserName(), "password", p.getPassword());
	}

	public static List<NameValuePair> buildRegister(ListenerParameters p) {
		return build(p, "userName", p.getUserName(), "password", p.getPassword(), "email", p.getEmail());
	}

	/**
	 * The current password goes as "password" and the replacement as "newPassword".
	 */
	public static List<NameValuePair> buildChagePwd(ListenerParameters p) {
		return build(p, "userName", p.getUserName(), "password", p.getPassword(), "newPassword", p.getNewPassword());
	}

	public static List<NameValuePair> buildForgetPwd(ListenerParameters p) {
		return build(p, "userName", p.getUserName(), "email", p.getEmail());
	}

	public static List<NameValuePair> buildThirdPlatLogin(ListenerParameters p) {
		return build(p, "thirdPlateId", p.getThirdPlateId(), "thirdPlate", p.getThirdPlate());
	}

	public static List<NameValuePair> buildBind(ListenerParameters p) {
		return build(p, "thirdPlateId", p.getThirdPlateId(), "thirdPlate", p.getThirdPlate(), "userName", p.getUserName(),
				"password", p.getPassword(), "email", p.getEmail());
	}

	/** The request's own name/value pairs, then the game's keys and the device's fields. */
	private static List<NameValuePair> build(ListenerParameters p, String... own) {
		// Names and values alternate in both arrays: even indexes hold names and odd indexes hold
		// values. own must have an even length, or pairs[i + 1] runs past the end.
		String[] common = { "appKey", p.getAppKey(), "gameCode", p.getGameCode(), "gameShortName", p.getGameShortName(),
				"language", p.getLanguage(), "appPlatform", p.getAppPlatform(), "platForm", p.getPlatForm(),
				"partner", p.getPartner(), "advertisersName", p.getAdvertisersName(), "systemVersion", p.getSystemVersion(),
				"deviceType", p.getDeviceType(), "referrer", p.getReferrer(), "imei", p.getImei(), "mac", p.getMac(),
				"androidId", p.getAndroidId(), "ip", p.getIp() };
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (String[] pairs : new String[][] { own, common }) {
			for (int i = 0; i < pairs.length; i += 2) {
				// Null values are skipped, but empty strings are sent. For example, buildForgetPwd
				// with a null email yields userName followed by the non-null common fields.
				if (pairs[i + 1] != null) {
					list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
				}
			}
		}
		return list;
	}
}
