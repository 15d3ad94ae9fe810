/*
 * The values a push request sends: game code, install and last-login times, platform, device
 * fields, token and extra parameters. PushSPUtil stores the times as millisecond longs, and
 * DateUtil.getTime gives them the text form kept here.
 */
package com.talnora.pushnotification.bean;

/** The parameters of a push request. */
public class NotificationParams {
	private String gameCode;
	/**
	 * Holds the time as text in yyyy-MM-dd HH:mm:ss form, not as a millisecond count.
	 */
	private String installTime;
	private String plateForm;
	private String mac;
	private String deviceType;
	private String token;
	private String lastLoginTime;
	/**
	 * A free-form string, sent as given; nothing here parses it.
	 */
	private String moreParams;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getInstallTime() {
		return installTime;
	}

	public void setInstallTime(String installTime) {
		this.installTime = installTime;
	}

	public String getPlateForm() {
		return plateForm;
	}

	public void setPlateForm(String plateForm) {
		this.plateForm = plateForm;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public String getMoreParams() {
		return moreParams;
	}

	public void setMoreParams(String moreParams) {
		this.moreParams = moreParams;
	}
}
