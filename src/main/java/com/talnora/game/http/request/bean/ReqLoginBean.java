/*
 * Holds a login's account name and password, set once in the constructor and read back through
 * getters, with the caller's request type passed on to BaseRequestBean.
 */
package com.talnora.game.http.request.bean;

/** A login (request type 1 or 2): the account and its password as typed. */
public class ReqLoginBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;

	public ReqLoginBean(int requestType, String username, String password) {
		super(requestType);
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
