package com.talnora.game.http.response.bean;

/**
 * The reply to a registration (request type 7): the server's code, message and new uid, with the
 * user name and password that were registered.
 */
public class RespRegisterBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String respCode;
	private String message;
	private String uid;
	private String userName;
	private String password;

	public RespRegisterBean(String respCode, String message, String uid, String userName, String password) {
		this.respCode = respCode;
		this.message = message;
		this.uid = uid;
		this.userName = userName;
		this.password = password;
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

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	@Override
	public String toString() {
		return "RespRegisterBean [respCode=" + respCode + ", message=" + message + ", uid=" + uid + ", userName=" + userName + "]";
	}
}
