/*
 * Holds the fields of the push server's reply.
 */
package com.talnora.pushnotification.bean;

/** The server's answer to a push request. */
public class NotificationPacket {
	/**
	 * Every field is a string that starts null, and none is validated here.
	 */
	private String code;
	private String content;
	private String message;
	private String title;
	/**
	 * This field has only a getter, so filling the object through setters leaves it null.
	 */
	private String tickerText;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTickerText() {
		return tickerText;
	}
}
