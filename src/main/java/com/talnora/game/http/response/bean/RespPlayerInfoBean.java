/*
 * Reads the player's uid, account name, experience, member level and gold from the player-info
 * reply. All of them are kept as strings and read through getters.
 */
package com.talnora.game.http.response.bean;

import org.json.JSONObject;

/** The player's info (request type 4): account, member level and experience, gold. */
public class RespPlayerInfoBean extends BaseResponseBean {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String accountName;
	private String currentExp;
	private String levelupExp;
	private String memberLevel;
	private String goldValue;

	@Override
	public void parseJsonString2Bean(JSONObject json) {
		// optString turns a numeric value into text, so a currentExp of 120 is read as "120" and a
		// missing key as "".
		uid = json.optString("uid");
		accountName = json.optString("accountName");
		currentExp = json.optString("currentExp");
		levelupExp = json.optString("levelupExp");
		memberLevel = json.optString("memberLevel");
		goldValue = json.optString("goldValue");
	}

	public String getUid() {
		return uid;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getCurrentExp() {
		return currentExp;
	}

	public String getLevelupExp() {
		return levelupExp;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public String getGoldValue() {
		return goldValue;
	}
}
