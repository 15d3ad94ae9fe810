package com.talnora.game.http.response.bean;

/** The reply to a password change (request type 9): the server's code and message. */
public class RespChangePwdBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String respCode;
	private String message;

	public RespChangePwdBean(String respCode, String message) {
		this.respCode = respCode;
		this.message = message;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "RespChangePwdBean [respCode=" + respCode + ", message=" + message + "]";
	}
}
