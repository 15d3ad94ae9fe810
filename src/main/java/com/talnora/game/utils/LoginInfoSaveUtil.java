/*
 * A single process-wide instance holds these values. setUid and setUserName turn null into "", so
 * their getters never return null.
 */
package com.talnora.game.utils;

/**
 * The platform user of this process: uid and user name ("" until set) and the base URL of the
 * player's area.
 */
public class LoginInfoSaveUtil {

	private static final LoginInfoSaveUtil INSTANCE = new LoginInfoSaveUtil();

	private String uid = "";
	private String userName = "";
	private String baseUrl = "";

	private LoginInfoSaveUtil() {
	}

	public static LoginInfoSaveUtil getInstanse() {
		return INSTANCE;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid == null ? "" : uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName == null ? "" : userName;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		// baseUrl keeps null as given, so it can be null after setBaseUrl(null).
		this.baseUrl = baseUrl;
	}
}
