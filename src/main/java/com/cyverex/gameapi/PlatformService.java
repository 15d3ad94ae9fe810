/*
 * Base platform adapter that GameAPI.apiCall dispatches to. Subclasses implement setup and
 * getPlatformPrefix and override the calls their platform supports. Every other call keeps a
 * default that does nothing and answers "". The login, logout and purchase defaults only store the
 * listener, so an override that still needs it must store it itself or call super. Helpers build
 * the JSON shapes the game expects.
 */
package com.cyverex.gameapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform adapter the game talks to through GameAPI. Each platform build extends it, and
 * overrides the calls its platform serves; the others keep these defaults.
 */
public abstract class PlatformService {

	/**
	 * parent and initListener are not assigned by this class itself; getCurrentActivity falls back
	 * on parent.
	 */
	protected Activity parent;
	protected ActionListener initListener;
	/**
	 * login and logout share loginListener, so the later call replaces the earlier one's listener.
	 */
	protected ActionListener loginListener;
	protected ActionListener purchaseListener;

	public PlatformService() {
	}

	public abstract void setup(Activity _parent, ActionListener listener);

	/** Put in front of the platform's user id, e.g. "3KW_". */
	public abstract String getPlatformPrefix();

	/** The game's activity: the one GameAPI was set up with, else the one given to setup. */
	public Activity getCurrentActivity() {
		// GameAPI's activity is preferred because initCustomFunctions may replace it after setup.
		Activity activity = GameAPI.getActivity();
		return activity != null ? activity : parent;
	}

	/** The result for the game: {"code": code, "data": data}; no "data" when data is null. */
	public JSONObject formatCppData(int code, JSONObject data) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", code);
			// JSONObject.put with a null value removes the key, which is why "data" can be absent.
			result.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/** The login data the game server checks; null when the JSON can't be built. */
	public JSONObject formatDataLoginData(String session, String uid, String uname, String timestamp,
			String sign, String accountType, int flag, String prefix, String fbId, String ext1,
			String ext2) {
		try {
			JSONObject data = new JSONObject();
			data.put("session", session);
			data.put("uid", uid);
			// userid joins prefix and uid: prefix "3KW_" and uid "123" give "3KW_123", and a null
			// prefix gives "null123".
			data.put("userid", prefix + uid);
			data.put("uname", uname);
			data.put("timestamp", timestamp);
			data.put("sign", sign);
			data.put("accounttype", accountType);
			data.put("flag", flag);
			data.put("prefix", prefix);
			data.put("fbid", fbId);
			data.put("ext1", ext1);
			data.put("ext2", ext2);
			return data;
		} catch (JSONException e) {
			return null;
		}
	}

	/** The order's custom info the game server gets back with the payment: zone_role_item_time. */
	public String formatDataCustomInfo(StoreItem item) {
		// Zone "1", gameid "r9", id "p6" and timestamp "1700" give "1_r9_p6_1700". Missing keys
		// become empty parts that are still separated by underscores.
		return item.getZoneID() + "_" + item.getGameID() + "_" + item.getID() + "_"
				+ item.getServerTimestamp();
	}

	public double getTotalPrice(StoreItem item) {
		// The default passes the item's price through unchanged.
		return item.getTotalPrice();
	}

	public String login(JSONObject data, ActionListener listener) {
		// The default keeps the listener for a later result and does nothing else.
		loginListener = listener;
		return "";
	}

	public String logout(JSONObject data, ActionListener listener) {
		loginListener = listener;
		return "";
	}

	public String purchase(StoreItem item, ActionListener listener) {
		purchaseListener = listener;
		return "";
	}

	public String forceUpdateApp(JSONObject data, ActionListener listener) {
		return "";
	}

	public String enterPlatform(JSONObject data) {
		return "";
	}

	public String gameLoginCallback(JSONObject data) {
		return "";
	}

	public String getRayNoviceGuideEnd() {
		return "";
	}

	public String showFloatBall(JSONObject data) {
		return "";
	}

	public String getChannelID() {
		return "";
	}

	public String contactGM(JSONObject data, ActionListener listener) {
		return "";
	}

	public void setLanguage(JSONObject data, ActionListener listener) {
	}

	public void inviteFriend(String zoneid, String gameid, String pid, String userlv, JSONObject param) {
	}

	public void postFeed(String name, String caption, String description, String link, String picture,
			int callbackHandler) {
	}

	public String getRayStatCommon(JSONObject data) {
		return "";
	}

	public String getRayUserLvUp(JSONObject data) {
		return "";
	}

	public String onGameStart() {
		return "";
	}

	public String onGameStop() {
		return "";
	}

	public String onGamePause() {
		return "";
	}

	public String onGameResume() {
		return "";
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void destroy() {
	}
}
