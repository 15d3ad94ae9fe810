/*
 * Runs three other adapters, Android3kWanService, AndroidKunLunService and AndroidTencentService,
 * through the same engine calls, each on a game activity whose service and application meta-data
 * start() sets before launch. Each test checks the init reply, login and cancel, the purchase
 * dialog, logout, force update and channel id, reading dialogs, toasts and logs through
 * Robolectric's shadows. Cancel modes are switched by system properties, which clear() removes
 * after every test.
 */
package com.cyverex.gameapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.cyverex.adapter.cocos2dx.RCocos2dxActivity;
import com.cyverex.android3kwan.Android3kWanService;
import com.cyverex.androidkunlun.AndroidKunLunService;
import com.cyverex.androidtencent.AndroidTencentService;
import com.cyverex.gameapi.util.ActionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameAPITest {

	/** A game activity as Tank is, set up with the adapter under test. */
	public static class Game extends RCocos2dxActivity {
		/**
		 * Static because Robolectric builds the activity itself; start() sets it before building
		 * so onCreate hands this service to GameAPI.setup.
		 */
		static PlatformService service;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			GameAPI.setup(this, service, new ActionListener() {
				public void callback(int type, JSONObject data) {
				}
			});
			GameAPI.initCustomFunctions(savedInstanceState, this);
		}
	}

	/**
	 * Static and cleared by start(), so each test sees only its own responses.
	 */
	static final List<String> responses = new ArrayList<String>();

	static ActivityController<Game> start(PlatformService service, Object... meta) {
		Bundle bundle = new Bundle();
		// meta is key/value pairs: an Integer value goes in with putInt and anything else is cast
		// to String, so ("fromID", 12, "appKey", "key3k") gives int fromID 12 and string appKey
		// key3k; an odd count throws.
		for (int i = 0; i < meta.length; i += 2) {
			if (meta[i + 1] instanceof Integer) {
				bundle.putInt((String) meta[i], (Integer) meta[i + 1]);
			} else {
				bundle.putString((String) meta[i], (String) meta[i + 1]);
			}
		}
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(pkg).applicationInfo.metaData = bundle;
		responses.clear();
		GameAPI.engine = new GameAPI.Engine() {
			public void response(String kind, int type, String data) {
				responses.add(kind + " " + type + " " + data);
			}
		};
		Game.service = service;
		ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
		idle();
		return game;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The engine call's answer, after the main looper has run what it posted. */
	static String call(int code, String arg) {
		String answer = GameAPI.apiCall(code, arg, null);
		idle();
		return answer;
	}

	static String last() {
		return responses.get(responses.size() - 1);
	}

	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Fails the test when the latest dialog is no longer showing, so the message read is one
		// still on screen.
		assertTrue(dialog.isShowing());
		return shadowOf(dialog).getMessage().toString();
	}

	@After
	public void clear() {
		// Cleared so a cancel mode set by one test can't turn the next test's logins into cancels.
		System.clearProperty("kkk.cancel");
		System.clearProperty("tencent.cancel");
		GameAPI.engine = null;
	}

	@Test
	public void threeK() throws Exception {
		ActivityController<Game> game = start(new Android3kWanService(), "fromID", 12, "gameID", 34,
				"appKey", "key3k");
		// This adapter's init reply carries null rather than a code.
		assertEquals("outputResponse 19 null", responses.get(0));

		call(GameAPI.LOGIN, "{}");
		JSONObject login = new JSONObject(last().substring("outputResponse 13 ".length()));
		assertEquals(0, login.getInt("code"));
		assertEquals("kkkplayer", login.getJSONObject("data").getString("uid"));
		// The userid prefixes the uid with 3KW_.
		assertEquals("3KW_kkkplayer", login.getJSONObject("data").getString("userid"));
		System.setProperty("kkk.cancel", "true");
		call(GameAPI.LOGIN, "{}");
		assertEquals("outputResponse 13 {\"code\":1}", last());

		View flow = game.get().getWindow().getDecorView().findViewWithTag("kkk_float");
		assertEquals(View.VISIBLE, flow.getVisibility());
		game.pause();
		// The kkk_float view follows the activity: GONE on pause, VISIBLE on resume.
		assertEquals(View.GONE, flow.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, flow.getVisibility());

		call(GameAPI.PURCHASE, "{\"id\":\"gold60\",\"totalprice\":4.35,\"zoneid\":\"3\",\"gameid\":\"77\","
				+ "\"username\":\"Ann\",\"servertimestamp\":\"1700000000\"}");
		// totalprice 4.35 becomes 435 cents; the order id joins zoneid, gameid, item id and
		// servertimestamp as 3_77_gold60_1700000000.
		assertTrue(dialogMessage(), dialogMessage().startsWith("amount 435 (cents), rate 8, product gold60, server 3"));
		assertTrue(dialogMessage().contains("order 3_77_gold60_1700000000"));

		call(GameAPI.LOGOUT, "{}");
		// Logout prompts to sign in again as the current player; cancel mode is cleared only
		// afterwards, so the following login succeeds.
		assertEquals("Sign in again as kkkplayer", dialogMessage());
		System.clearProperty("kkk.cancel");
		assertEquals("kkkplayer", loginData("").getString("uid"));

		call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://127.0.0.1/tank\"}");
		// The update URL adds the fromID channel, tank becoming tank.12.apk?t=..., and the channel
		// id is 12 too.
		assertTrue(shadowOf(game.get()).getNextStartedActivity().getDataString().startsWith("http://127.0.0.1/tank.12.apk?t="));
		assertEquals("12", call(GameAPI.GET_CHANNEL_ID, ""));
	}

	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Matches by prefix, so a message with trailing details still counts.
			if (item.msg.startsWith(msg)) {
				return true;
			}
		}
		return false;
	}

	static JSONObject loginData(String type) throws Exception {
		call(GameAPI.LOGIN, "{\"loginType\":\"" + type + "\"}");
		JSONObject login = new JSONObject(last().substring("outputResponse 13 ".length()));
		// Asserts code 0, so callers only ever get the data of a successful login.
		assertEquals(0, login.getInt("code"));
		return login.getJSONObject("data");
	}

	@Test
	public void kunLun() throws Exception {
		ActivityController<Game> game = start(new AndroidKunLunService(), "KUNLUNOPENSDK_LOCATION", "tw",
				"KUNLUNOPENSDK_PRODUCTID", 1234, "kunlun_unionId", 1, "appsflyer_devKey", "dev",
				"chartboost_appid", "cb", "chartboost_appsignature", "sig", "mm_goalid", 7,
				"conversationId", 8, "google_label", "label", "googleValue_Id", "v", "party_appId", 9,
				"party_appKey", "pk", "com.facebook.sdk.ApplicationId", "fbapp", "RAY_CHANNEL", 5,
				"itemIndex1", "com.tank.gold60");
		assertEquals("outputResponse 19 {\"code\":0}", responses.get(0));
		// Init starts each tracker with its meta-data: AppsFlyer key dev, MM goal 7, AdWords
		// conversion 8 with label and value, PartyTrack app 9.
		assertTrue(logged("AppsFlyer", "sendTracking key=dev") && logged("Chartboost", "onCreate")
				&& logged("MMSDK", "conversion 7") && logged("AdWords", "conversion 8 label v")
				&& logged("PartyTrack", "start 9"));

		// loginType 1 is Facebook with uname fbid@facebook; the first type 3 login is a guest with
		// accounttype 0 and a later one returns klplayer; type 2 is the account login with a KL_
		// userid.
		JSONObject facebook = loginData("1");
		assertEquals("100001@facebook", facebook.getString("uname"));
		assertEquals("100001", facebook.getString("fbid"));
		JSONObject guest = loginData("3");
		assertTrue(guest.getString("uname").matches("guest\\d+@mobile"));
		assertEquals("0", guest.getString("accounttype"));
		assertEquals("klplayer", loginData("3").getString("uname"));
		JSONObject account = loginData("2");
		assertEquals("klplayer", account.getString("uname"));
		assertEquals("KL_" + account.getString("uid"), account.getString("userid"));
		assertEquals("", call(GameAPI.LOGOUT, "{}"));

		call(GameAPI.PURCHASE, "{\"id\":\"gold60\",\"itemindex\":\"1\",\"totalprice\":0.99}");
		// itemindex 1 picks the product id from meta-data itemIndex1, com.tank.gold60.
		assertTrue(dialogMessage(), dialogMessage().startsWith("Buy com.tank.gold60"));
		call(GameAPI.GAME_LOGIN_CALLBACK, "{\"zoneid\":\"7\",\"backday\":\"3\"}");
		// The toast ends with product id 1234 followed by zone 7 written as 007.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("1234007"));
		call(GameAPI.STAT_COMMON, "{\"stattype\":\"party\",\"keystr\":\"15000\"}");
		call(GameAPI.STAT_COMMON, "{\"stattype\":\"appsflyer\",\"keystr\":\"boss\",\"valuestr\":\"1\"}");
		call(GameAPI.USER_LV_UP, "{\"userlv\":\"5\"}");
		// Each stat goes to its tracker: party keystr 15000 as a PartyTrack event, appsflyer as
		// keystr=valuestr, and level 5 as userlevelup_5 with an empty value.
		assertTrue(logged("PartyTrack", "event 15000") && logged("AppsFlyer", "sendTrackingWithEvent boss=1")
				&& logged("AppsFlyer", "sendTrackingWithEvent userlevelup_5="));

		call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://127.0.0.1/tank\"}");
		// RAY_CHANNEL is an int here, 5, and both the update URL and the channel id use it.
		assertTrue(shadowOf(game.get()).getNextStartedActivity().getDataString().startsWith("http://127.0.0.1/tank.5.apk?t="));
		assertEquals("5", call(GameAPI.GET_CHANNEL_ID, ""));
		game.pause().stop().destroy();
		idle();
		// Destroying the game logs Kunlun's exit and finishes the activity.
		assertTrue(logged("Kunlun", "exit") && game.get().isFinishing());
	}

	@Test
	public void tencent() throws Exception {
		gameserver.GameServer.start();
		ActivityController<Game> game = start(new AndroidTencentService(), "appid", "a1450000000");
		assertEquals("outputResponse 19 null", responses.get(0));

		call(GameAPI.LOGIN, "{}");
		JSONObject data = new JSONObject(last().substring("outputResponse 13 ".length())).getJSONObject("data");
		assertEquals("qqplayer", data.getString("uid"));
		// The login carries a 32-character session string.
		assertEquals(32, data.getString("session").length());
		System.setProperty("tencent.cancel", "true");
		call(GameAPI.LOGIN, "{}");
		assertEquals("outputResponse 13 {\"code\":1}", last());

		call(GameAPI.PURCHASE, "{\"id\":\"gold60\",\"name\":\"Gold\",\"totalprice\":6,\"zoneid\":\"1\","
				+ "\"servertimestamp\":\"1700000000\"}");
		// The dialog shows the goods-info request with a 32-character token, openid qqplayer and a
		// payitem built from the item id and totalprice.
		assertTrue(dialogMessage(), dialogMessage().matches(
				"Buy /v1/r/mobile_goods_info\\?token_id=\\w{32}&openid=qqplayer&payitem=gold60\\*60.0\\*1"));

		assertEquals("", call(GameAPI.LOGOUT, "{}"));
		call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://127.0.0.1/tank.apk\"}");
		// This adapter opens updateUrl unchanged, with no channel suffix.
		assertEquals("http://127.0.0.1/tank.apk", shadowOf(game.get()).getNextStartedActivity().getDataString());
	}

	@Test
	public void deviceInfoAndConfig() {
		start(new Android3kWanService(), "fromID", 12, "gameID", 34);
		// The device info string includes the model name Build reports.
		assertTrue(call(GameAPI.DEVICE_INFO, "").contains(Build.MODEL));
		// hd is the gameCode the config reports, the same code the TW site URL and invite action
		// carry.
		assertEquals("hd", GameAPI.getConfigData("gameCode"));
	}
}
