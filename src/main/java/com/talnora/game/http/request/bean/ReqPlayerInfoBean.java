/*
 * Turns a player-info lookup into three POST parameters. The fields are fixed at construction and
 * have no setters, so each lookup needs a new bean.
 */
package com.talnora.game.http.request.bean;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/** The player's info (request type 4): uid, game code (may be null) and the area's platform. */
public class ReqPlayerInfoBean extends BaseRequestBean {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String gameCode;
	private String platform;

	public ReqPlayerInfoBean(String uid, String gameCode, String platform) {
		this.uid = uid;
		this.gameCode = gameCode;
		this.platform = platform;
	}

	public List<NameValuePair> buildPostParams() {
		// Each call builds a new list, and the three keys always go through the inherited put
		// helper in this order.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		put(params, "uid", uid);
		put(params, "gameCode", gameCode);
		put(params, "platform", platform);
		return params;
	}
}
