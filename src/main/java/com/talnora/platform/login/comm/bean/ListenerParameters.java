/*
 * Holds every value a login-family request may send. It is filled in three stages: the command's
 * constructor sets the form fields, EfunBaseCmd.execute adds the game keys, URLs and device
 * fields, and EfunParamsBuilder turns it into POST pairs. A field stays null unless it is set, and
 * a null field is left out of the request. It is Serializable, like the command and the dao that
 * hold it.
 */
package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/** The fields of one login request: the form's values, the game's keys and the server URLs. */
public class ListenerParameters implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;
	/**
	 * Sent only by the change-password request. The old password travels in password.
	 */
	private String newPassword;
	/**
	 * Sent by the register, bind and forgot-password requests.
	 */
	private String email;
	/**
	 * The third-party id and its kind, sent by the third-party login and bind requests.
	 */
	private String thirdPlateId;
	private String thirdPlate;
	/**
	 * platForm is set by the bind and register commands. appPlatform falls back to the
	 * efunAppPlatform string resource when it is unset.
	 */
	private String platForm;
	private String appPlatform;
	/**
	 * Game keys. In execute, each empty one is replaced by the string resource of the matching
	 * efun name.
	 */
	private String appKey;
	private String gameCode;
	private String gameShortName;
	/**
	 * execute always overwrites this with getLanguage(), or with the efunLanguage resource when
	 * that is empty, so any value set earlier is lost.
	 */
	private String language;
	/**
	 * partner and advertisersName come from the command's caller and are sent only when they are
	 * non-null.
	 */
	private String partner;
	private String advertisersName;
	/**
	 * Device fields. execute always overwrites them, so a value set beforehand never reaches the
	 * server.
	 */
	private String systemVersion;
	private String deviceType;
	private String referrer;
	private String imei;
	private String mac;
	private String androidId;
	private String ip;
	/**
	 * Base URLs with the endpoint name appended directly, so the path separator must be part of
	 * each URL. preferredUrl is tried first; sparedUrl is tried only when that call returns the
	 * empty-JSON result.
	 */
	private String preferredUrl;
	private String sparedUrl;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getThirdPlateId() {
		return thirdPlateId;
	}

	public void setThirdPlateId(String thirdPlateId) {
		this.thirdPlateId = thirdPlateId;
	}

	public String getThirdPlate() {
		return thirdPlate;
	}

	public void setThirdPlate(String thirdPlate) {
		this.thirdPlate = thirdPlate;
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameShortName() {
		return gameShortName;
	}

	public void setGameShortName(String gameShortName) {
		this.gameShortName = gameShortName;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getAdvertisersName() {
		return advertisersName;
	}

	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPreferredUrl() {
		return preferredUrl;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public String getSparedUrl() {
		return sparedUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}
}
