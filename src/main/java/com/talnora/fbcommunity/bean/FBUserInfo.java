/*
 * A holder created per friend by FbInviteActivity; only the check flag changes afterwards, and
 * FbInviteActivity clears it on every friend once an invite is recorded.
 */
package com.talnora.fbcommunity.bean;

/**
 * One Facebook friend in the invite grid: the id and name from the friends request, and whether
 * the friend is picked for the next invitation.
 */
public class FBUserInfo {

	private String userId;
	private String userName;
	/**
	 * false when the friend is created.
	 */
	private boolean check;

	public FBUserInfo(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
