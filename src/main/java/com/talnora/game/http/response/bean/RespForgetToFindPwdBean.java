/*
 * Reuses RespChangePwdBean unchanged under its own type, whose name the inherited toString prints.
 */
package com.talnora.game.http.response.bean;

/** The reply to a forgotten-password request by e-mail (request type 8): the server's code and message. */
public class RespForgetToFindPwdBean extends RespChangePwdBean {

	private static final long serialVersionUID = 1L;

	public RespForgetToFindPwdBean(String respCode, String message) {
		super(respCode, message);
	}
}
