/*
 * Extends the login reply with the registered account name and password. The type passed up is
 * always 7, since this constructor takes no type.
 */
package com.talnora.game.http.response.bean;

/**
 * The reply to a registration (request type 7): a login reply (the server's code, message and new
 * uid) with the user name and password that were registered.
 */
public class RespRegisterBean extends RespLoginBean {

	private static final long serialVersionUID = 1L;

	private String userName;
	private String password;

	public RespRegisterBean(String respCode, String message, String uid, String userName, String password) {
		super(7, respCode, message, uid);
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		// The password is left out of this text, which names the class directly rather than
		// through getSimpleName.
		return "RespRegisterBean [respCode=" + getRespCode() + ", message=" + getMessage() + ", uid=" + getUid() + ", userName=" + userName + "]";
	}
}
