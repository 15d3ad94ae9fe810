/*
 * Routes every call between the game engine and the platform service through static state. setup
 * must run first: it stores the activity, the service and the default listener, then sets up the
 * service. Until then apiCall answers every code except DEVICE_INFO with an error. apiCall parses
 * the JSON argument, picks the listener for later results and dispatches on the code to a
 * PlatformService method, returning its answer. Results flow back through toEngine, which logs
 * them and hands them to the Engine when one is set.
 */
package com.cyverex.gameapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.cyverex.gameapi.util.ActionListener;
import com.cyverex.gameapi.util.StoreItem;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Between the game engine and the platform service: the engine calls apiCall, and the service's
 * results reach the engine through outputResponse, apiResponse and errorHandler.
 */
public class GameAPI {

	private static final String TAG = "GameAPI";

	/** The engine's calls into the platform service (apiCall); README has the table. */
	public static final int LOGIN = 9001;
	public static final int LOGOUT = 9002;
	public static final int PURCHASE = 9003;
	public static final int ENTER_PLATFORM = 9004;
	public static final int GAME_LOGIN_CALLBACK = 9005;
	public static final int FORCE_UPDATE_APP = 9006;
	public static final int GET_CHANNEL_ID = 9007;
	public static final int DEVICE_INFO = 9008;
	public static final int CONTACT_GM = 9009;
	public static final int POST_FEED = 9010;
	public static final int INVITE_FRIEND = 9011;
	public static final int SET_LANGUAGE = 9012;
	public static final int SHOW_FLOAT_BALL = 9013;
	public static final int NOVICE_GUIDE_END = 9014;
	public static final int STAT_COMMON = 9015;
	public static final int USER_LV_UP = 9016;
	public static final int ON_GAME_START = 9017;
	public static final int ON_GAME_STOP = 9018;
	public static final int ON_GAME_PAUSE = 9019;
	public static final int ON_GAME_RESUME = 9020;
	public static final int PLATFORM_PREFIX = 9021;

	/** Prices in the platform's smaller unit (see the adapters' getTotalPrice). */
	public static boolean tuType;

	/** The engine's side: gets every response sent to the engine. */
	public interface Engine {
		void response(String kind, int type, String data);
	}

	/**
	 * Null until the engine assigns it; responses sent before then are only logged.
	 */
	public static Engine engine;

	/**
	 * initCustomFunctions can replace this activity, so it may differ from the one the service was
	 * set up with.
	 */
	private static Activity activity;
	private static PlatformService service;
	private static ActionListener listener;

	/**
	 * _service must not be null, because its setup is called at once. The service's setup gets the
	 * same listener that apiCall later falls back on.
	 */
	public static void setup(Activity _activity, PlatformService _service, ActionListener _listener) {
		activity = _activity;
		service = _service;
		listener = _listener;
		service.setup(activity, listener);
	}

	/** Called by the game activity once the engine is up; the activity becomes the current one. */
	public static void initCustomFunctions(Bundle savedInstanceState, Activity _activity) {
		activity = _activity;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * The listener gets the JSON object itself first, then the engine gets its text; a null result
	 * reaches the engine as null data.
	 */
	public static void outputResponse(int type, JSONObject result, ActionListener l) {
		if (l != null) {
			l.callback(type, result);
		}
		toEngine("outputResponse", type, result == null ? null : result.toString());
	}

	public static void apiResponse(int type, String json) {
		toEngine("apiResponse", type, json);
	}

	public static void errorHandler(int code, String msg) {
		toEngine("errorHandler", code, msg);
	}

	private static void toEngine(String kind, int type, String data) {
		// Every response is logged, so engine traffic shows in the log even with no Engine
		// attached.
		Log.i(TAG, kind + " " + type + " " + data);
		if (engine != null) {
			engine.response(kind, type, data);
		}
	}

	/** A setting of the game: the string resource of that name, "" when there is none. */
	public static String getConfigData(String key) {
		// Reads through the current activity, so setup or initCustomFunctions must have run first.
		return EfunResourceUtil.findStringByName(activity, key);
	}

	/**
	 * Posts params to the game server (string gameapi_server_url) for the request type and
	 * waits for the reply; the reply's text, or "" when the request fails. A listener, when
	 * given, gets the reply too.
	 */
	public static String sendSynRequestToServer(int reqType, ActionListener l, String params) {
		// The URL is the configured server base with "gameapi_" and the request type appended;
		// type 9003, for example, posts to the base plus "gameapi_9003". params is sent as an
		// already encoded form body. The calling thread blocks until the reply arrives or the HTTP
		// timeouts pass.
		String reply = EfunHttpUtil.efunExecutePostRequest(
				activity.getString(R.string.gameapi_server_url) + "gameapi_" + reqType, params);
		if (reply == null) {
			Log.e(TAG, "request " + reqType + " failed");
			reply = "";
		}
		if (l != null) {
			try {
				// The listener gets the reply wrapped as {"data": reply} under the request type.
				// This happens also when the reply is "" after a failure.
				l.callback(reqType, new JSONObject().put("data", reply));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reply;
	}

	/**
	 * The engine's one way into the platform service: code is one of the constants above, jsonArg
	 * its JSON argument. Results that come later reach l (else the listener given to setup) and
	 * the engine; the call's own answer is returned.
	 */
	public static String apiCall(int code, String jsonArg, ActionListener l) {
		// An explicit listener wins over the one from setup; it is still null if neither was
		// given.
		ActionListener to = l != null ? l : listener;
		JSONObject data;
		try {
			// A null or blank argument becomes an empty object, so callers may pass "" as the
			// activity does. Malformed JSON is reported as error 5 and the call answers "".
			data = jsonArg == null || jsonArg.trim().length() == 0 ? new JSONObject() : new JSONObject(jsonArg);
		} catch (JSONException e) {
			errorHandler(5, "Bad data for " + code + ": " + e.getMessage());
			return "";
		}
		// Answered before the setup check, so it works without a service. The format is
		// manufacturer_model__release, with two underscores before the OS version.
		if (code == DEVICE_INFO) {
			return Build.MANUFACTURER + "_" + Build.MODEL + "__" + Build.VERSION.RELEASE;
		}
		if (service == null) {
			errorHandler(5, "GameAPI is not set up");
			return "";
		}
		String answer = "";
		// Calls that have an answer return it. POST_FEED, INVITE_FRIEND and SET_LANGUAGE produce
		// none, so they return "".
		switch (code) {
		case LOGIN:
			answer = service.login(data, to);
			break;
		case LOGOUT:
			answer = service.logout(data, to);
			break;
		case PURCHASE:
			answer = service.purchase(new StoreItem(data), to);
			break;
		case ENTER_PLATFORM:
			answer = service.enterPlatform(data);
			break;
		case GAME_LOGIN_CALLBACK:
			answer = service.gameLoginCallback(data);
			break;
		case FORCE_UPDATE_APP:
			answer = service.forceUpdateApp(data, to);
			break;
		case GET_CHANNEL_ID:
			answer = service.getChannelID();
			break;
		case CONTACT_GM:
			answer = service.contactGM(data, to);
			break;
		case POST_FEED:
			// Missing keys read as "" through optString, and callbackHandler reads as 0 through
			// optInt.
			service.postFeed(data.optString("name"), data.optString("caption"),
					data.optString("description"), data.optString("link"),
					data.optString("picture"), data.optInt("callbackHandler"));
			break;
		case INVITE_FRIEND:
			service.inviteFriend(data.optString("zoneid"), data.optString("gameid"),
					data.optString("pid"), data.optString("userlv"), data);
			break;
		case SET_LANGUAGE:
			service.setLanguage(data, to);
			break;
		case SHOW_FLOAT_BALL:
			answer = service.showFloatBall(data);
			break;
		case NOVICE_GUIDE_END:
			answer = service.getRayNoviceGuideEnd();
			break;
		case STAT_COMMON:
			answer = service.getRayStatCommon(data);
			break;
		case USER_LV_UP:
			answer = service.getRayUserLvUp(data);
			break;
		case ON_GAME_START:
			answer = service.onGameStart();
			break;
		case ON_GAME_STOP:
			answer = service.onGameStop();
			break;
		case ON_GAME_PAUSE:
			answer = service.onGamePause();
			break;
		case ON_GAME_RESUME:
			answer = service.onGameResume();
			break;
		case PLATFORM_PREFIX:
			answer = service.getPlatformPrefix();
			break;
		default:
			// The call then returns "". Code 5 is the same error code used for bad JSON and for a
			// missing setup.
			errorHandler(5, "Unknown call " + code);
		}
		// A service may return null, but the engine is always given a string.
		return answer == null ? "" : answer;
	}

	/** The game activity's result and state, handed to the service (RCocos2dxActivity). */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Before setup, these lifecycle hand-offs do nothing instead of failing.
		if (service != null) {
			service.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		if (service != null) {
			service.onSaveInstanceState(outState);
		}
	}

	public static void destroy() {
		if (service != null) {
			service.destroy();
		}
	}
}
