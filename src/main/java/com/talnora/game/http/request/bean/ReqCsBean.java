/*
 * Collects the fields of a customer-service question and turns them into form parameters for a
 * POST. The constructor takes the six fields every question has. The question type, game, server
 * and role are set afterwards through setters, and any left unset are still null when
 * buildPostParams runs.
 */
package com.talnora.game.http.request.bean;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** A customer-service question (request type 6), with the game, server and role it is about. */
public class ReqCsBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String title;
	private String content;
	private String platform;
	private String contactWay;
	private String email;
	private String questionType;
	private String gameCode;
	private String serverCode;
	private String roleId;

	/**
	 * Passes no request type, so the bean relies on BaseRequestBean's no-argument constructor.
	 */
	public ReqCsBean(String uid, String title, String content, String platform, String contactWay, String email) {
		this.uid = uid;
		this.title = title;
		this.content = content;
		this.platform = platform;
		this.contactWay = contactWay;
		this.email = email;
	}

	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public List<NameValuePair> buildPostParams() {
		// A new list is built on every call, with the ten keys always in this order, each going
		// through the inherited put helper.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		put(params, "uid", uid);
		put(params, "title", title);
		put(params, "content", content);
		put(params, "platform", platform);
		put(params, "contactWay", contactWay);
		put(params, "email", email);
		put(params, "questionType", questionType);
		put(params, "gameCode", gameCode);
		put(params, "serverCode", serverCode);
		put(params, "roleId", roleId);
		return params;
	}
}
