/*
 * Carries the outcome of one login run to OnEfunLoginListener: the server's code and message, plus
 * the account's ids, timestamp and sign.
 */
package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/** The result of a login command: the server's code and message and the account it names. */
public class LoginParameters implements Serializable {
	private static final long serialVersionUID = 1L;

	private String code;
	private String message;
	/**
	 * Boxed, so it can be null. The primitive timestamp, by contrast, reads 0 when unset.
	 */
	private Long userId;
	private String fbId;
	private long timestamp;
	/**
	 * Kept exactly as set. Nothing here checks it against the other fields.
	 */
	private String sign;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFbId() {
		return fbId;
	}

	public void setFbId(String fbId) {
		this.fbId = fbId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
