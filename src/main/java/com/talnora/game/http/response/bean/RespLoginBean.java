/*
 * Holds a login reply: the request type it answers, the server's code and message, and the uid.
 * All are fixed in the constructor, and the class has no parsing of its own.
 */
package com.talnora.game.http.response.bean;

/** The reply to a login (request type 1 or 2): the server's code and message, and the uid. */
public class RespLoginBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private int type;
	private String respCode;
	private String message;
	private String uid;

	public RespLoginBean(int type, String respCode, String message, String uid) {
		this.type = type;
		this.respCode = respCode;
		this.message = message;
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getMessage() {
		return message;
	}

	public String getUid() {
		return uid;
	}
}
