/*
 * Holds the account name and e-mail of a forgotten-password request, set once in the constructor
 * and read back through getters, with the request type passed on to BaseRequestBean.
 */
package com.talnora.game.http.request.bean;

/** A forgotten password (request type 8): the account and the e-mail it was registered with. */
public class ReqForgetToFindPwdBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String username;
	private String email;

	public ReqForgetToFindPwdBean(int requestType, String username, String email) {
		super(requestType);
		this.username = username;
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public String getEmail() {
		return email;
	}
}
