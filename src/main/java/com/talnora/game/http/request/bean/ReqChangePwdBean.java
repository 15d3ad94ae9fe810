/*
 * Holds the three values a password change needs, set once in the constructor and never changed;
 * the caller supplies the request type, which goes to the base class.
 */
package com.talnora.game.http.request.bean;

/** A password change (request type 9): account, current password and new password. */
public class ReqChangePwdBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String username;
	private String loginPassword;
	private String newPassword;

	public ReqChangePwdBean(int requestType, String username, String loginPassword, String newPassword) {
		super(requestType);
		this.username = username;
		this.loginPassword = loginPassword;
		this.newPassword = newPassword;
	}

	public String getUsername() {
		return username;
	}

	public String getLoginPassword() {
		return loginPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}
