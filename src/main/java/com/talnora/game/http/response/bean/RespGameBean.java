/*
 * Reads one game's name, description, icon, Facebook page and download link from a JSON object of
 * the game list. Each is kept as a string and read through getters.
 */
package com.talnora.game.http.response.bean;

import org.json.JSONObject;

/** One game of the home data's game list (GameAdapter shows it). */
public class RespGameBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String gameName;
	private String gameDesc;
	private String smallIcon;
	private String fbPage;
	private String androidDownload;

	@Override
	public void parseJsonString2Bean(JSONObject json) {
		// A missing key yields "" through optString, so the getters return null only before
		// parsing.
		gameName = json.optString("gameName");
		gameDesc = json.optString("gameDesc");
		smallIcon = json.optString("smallIcon");
		fbPage = json.optString("fbPage");
		androidDownload = json.optString("androidDownload");
	}

	public String getGameName() {
		return gameName;
	}

	public String getGameDesc() {
		return gameDesc;
	}

	public String getSmallIcon() {
		return smallIcon;
	}

	public String getFbPage() {
		return fbPage;
	}

	public String getAndroidDownload() {
		return androidDownload;
	}
}
