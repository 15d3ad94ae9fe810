/*
 * Wraps the engine's purchase JSON and reads each field on demand, without copying or checking it.
 */
package com.cyverex.gameapi.util;

import org.json.JSONObject;

/**
 * The item of a purchase, read from the engine's purchase JSON (keys id, name, itemindex,
 * totalprice, currency, count, zoneid, gameid, username, userlv, payurl, servertimestamp).
 */
public class StoreItem {

	/**
	 * Kept by reference, so later changes to the caller's object show in later reads. A null
	 * object makes every getter throw.
	 */
	private final JSONObject data;

	public StoreItem(JSONObject data) {
		this.data = data;
	}

	public String getID() {
		// Missing string keys read as "", never null.
		return data.optString("id");
	}

	public String getName() {
		return data.optString("name");
	}

	public String itemIndex() {
		return data.optString("itemindex");
	}

	public double getTotalPrice() {
		// A missing or non-numeric price reads as 0.
		return data.optDouble("totalprice", 0);
	}

	public String getCurrency() {
		return data.optString("currency");
	}

	public int getCount() {
		// count defaults to 1 when absent, so a purchase without it counts as one item.
		return data.optInt("count", 1);
	}

	public String getZoneID() {
		return data.optString("zoneid");
	}

	public String getGameID() {
		return data.optString("gameid");
	}

	public String getUserName() {
		return data.optString("username");
	}

	public String getUserLv() {
		return data.optString("userlv");
	}

	public String getPayUrl() {
		return data.optString("payurl");
	}

	public String getServerTimestamp() {
		return data.optString("servertimestamp");
	}
}
