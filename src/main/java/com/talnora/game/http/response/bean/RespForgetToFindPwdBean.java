package com.talnora.game.http.response.bean;

/** The reply to a forgotten-password request by e-mail (request type 8): the server's code and message. */
public class RespForgetToFindPwdBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String respCode;
	private String message;

	public RespForgetToFindPwdBean(String respCode, String message) {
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
		return "RespForgetToFindPwdBean [respCode=" + respCode + ", message=" + message + "]";
	}
}
