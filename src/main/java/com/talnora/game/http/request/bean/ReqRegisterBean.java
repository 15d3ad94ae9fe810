/*
 * Holds a registration's account name, password and e-mail, fixed in the constructor with no
 * setters. The request type goes to BaseRequestBean, and the three values are read back through
 * getters.
 */
package com.talnora.game.http.request.bean;

/** A registration (request type 7): account, password and e-mail as typed. */
public class ReqRegisterBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String username;
	private String password;
	private String email;

	public ReqRegisterBean(int requestType, String username, String password, String email) {
		super(requestType);
		this.username = username;
		this.password = password;
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getEmail() {
		return email;
	}
}
