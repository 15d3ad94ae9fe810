/*
 * Tests EfunTWService through a small game activity set up as Tank is, so engine calls reach the
 * TW adapter without Tank itself. setUp starts the game server, clears the Facebook session and
 * records each engine response; started() reads intents from the game activity's own queue. meta
 * changes the application's meta-data in place, so a purchase or channel switch lasts for the rest
 * of that test.
 */
package com.cyverex.efun;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyverex.adapter.cocos2dx.RCocos2dxActivity;
import com.cyverex.gameapi.GameAPI;
import com.cyverex.gameapi.module.RWebView;
import com.cyverex.gameapi.util.ActionListener;
import com.facebook.Session;
import com.galnenix.android.efunnm.tank.R;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.BillingView;
import com.talnora.os.ui.view.logo.NormalLogoView;
import com.talnora.us.google.BillingActivity;
import com.talnora.us.google.EfunWebClient;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The TW adapter's jobs, from the engine's GameAPI.apiCall on a game activity set up as Tank is. */
@RunWith(RobolectricTestRunner.class)
public class EfunTWServiceTest {

	public static class Game extends RCocos2dxActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The listener does nothing; these tests watch the engine hook and started intents
			// instead.
			GameAPI.setup(this, new EfunTWService(), new ActionListener() {
				public void callback(int type, JSONObject data) {
				}
			});
			GameAPI.initCustomFunctions(savedInstanceState, this);
		}
	}

	private final List<String> responses = new ArrayList<String>();
	private ActivityController<Game> game;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		Session.setActiveSession(null);
		GameAPI.engine = new GameAPI.Engine() {
			public void response(String kind, int type, String data) {
				responses.add(kind + " " + type + " " + data);
			}
		};
		game = Robolectric.buildActivity(Game.class).setup();
		idle();
	}

	@After
	public void tearDown() {
		GameAPI.engine = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}


	private String call(int code, String arg) {
		String answer = GameAPI.apiCall(code, arg, null);
		idle();
		return answer;
	}

	private Intent started() throws Exception {
		// Reads the intents the game activity started, removing each once read so the next wait
		// needs a new one.
		await(() -> shadowOf(game.get()).peekNextStartedActivity() != null);
		return shadowOf(game.get()).getNextStartedActivity();
	}

	private String last() {
		return responses.get(responses.size() - 1);
	}

	/** The application's meta-data as the TW build's manifest would give it. */
	private static void meta(int addMoney, String channel) {
		// Edits the package info's meta-data bundle in place rather than replacing it, so its
		// other keys stay.
		Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
				RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData;
		meta.putInt("RAY_THIRD_PART_ADD_MONEY", addMoney);
		meta.putString("RAY_CHANNEL", channel);
	}

	private View floatButton() {
		return game.get().getWindow().getDecorView().findViewById(R.id.efun_float_button);
	}

	private NormalLogoView loginScreen() throws Exception {
		call(GameAPI.LOGIN, "{}");
		Intent intent = started();
		assertEquals(PageContainer.class.getName(), intent.getComponent().getClassName());
		// Builds the login container from the started intent and idles so its fragments are
		// attached before the screen is looked up.
		PageContainer pages = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
		idle();
		return (NormalLogoView) pages.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO").getView();
	}

	@Test
	public void loginReports13WithTheLoginDataOrCode1() throws Exception {
		loginScreen().getMacButton().performClick();
		// The test expects no response before login, so the first one is the login reply.
		await(() -> !responses.isEmpty());
		JSONObject login = new JSONObject(last().substring("outputResponse 13 ".length()));
		assertEquals(0, login.getInt("code"));
		JSONObject data = login.getJSONObject("data");
		// This adapter prefixes the uid with EF_.
		assertEquals("EF_" + data.getString("uid"), data.getString("userid"));
		loginScreen().getBackIV().performClick();
		// The cancel reply is the second response: code 1 with no data.
		await(() -> responses.size() == 2);
		assertEquals("outputResponse 13 {\"code\":1}", last());
	}

	/** The SKU picker that purchase shows over the game, or null. */
	private BillingView picker() {
		ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		// The picker is looked for as the last child of the content view; any other view there
		// means no picker.
		return last instanceof BillingView ? (BillingView) last : null;
	}

	@Test
	public void purchaseOpensGooglePlayOrTheWebWallet() throws Exception {
		String item = "{\"zoneid\":\"3\",\"gameid\":\"77\",\"username\":\"Ann\",\"userlv\":\"12\"}";
		call(GameAPI.PURCHASE, item);
		((ViewGroup) picker().getChildAt(1)).getChildAt(1).performClick();
		assertNull(picker());
		Intent google = started();
		assertEquals("12", google.getStringExtra("efunLevel"));
		assertEquals("Ann", google.getStringExtra("efunRole"));
		BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, google).setup().get();
		String message = ((TextView) billing.findViewById(R.id.pay_info_message)).getText().toString();
		// The billing screen shows the chosen item's price and amount, $4.99 for 300 GOLD.
		assertTrue(message, message.contains("$4.99") && message.contains("300 GOLD"));
		call(GameAPI.PURCHASE, item);
		picker().getBackIV().performClick();
		assertNull(picker());
		// Backing out of the picker closes it and starts nothing.
		assertNull(shadowOf(game.get()).peekNextStartedActivity());
		// With RAY_THIRD_PART_ADD_MONEY at 1, purchase skips the picker and starts the web wallet
		// with zone, level and role in its WebOrderBean.
		meta(1, "");
		call(GameAPI.PURCHASE, item);
		Intent web = started();
		assertEquals(EfunWebClient.class.getName(), web.getComponent().getClassName());
		WebOrderBean order = (WebOrderBean) web.getSerializableExtra(EfunPayUtil.WEB_ORDER_BEAN);
		assertEquals("3", order.getServerCode());
		assertEquals("12", order.getEfunLevel());
		assertEquals("Ann", order.getEfunRole());
	}

	@Test
	public void enterPlatformOpensTheOfficialSiteAndShowFloatBallTheButton() throws Exception {
		call(GameAPI.ENTER_PLATFORM, "{\"username\":\"Ann\",\"userlv\":\"12\",\"zoneid\":\"3\",\"gameid\":\"77\"}");
		Uri site = started().getData();
		// The site URL carries gameCode hd, username as efunRole and gameid as roleId.
		assertTrue(site.toString(), site.toString().startsWith("http://127.0.0.1:18080/tw_official.html?gameCode=hd"));
		assertEquals("Ann", site.getQueryParameter("efunRole"));
		assertEquals("77", site.getQueryParameter("roleId"));
		call(GameAPI.SHOW_FLOAT_BALL, "{\"userlv\":\"12\",\"zoneid\":\"3\",\"gameid\":\"77\",\"pid\":\"501\"}");
		await(() -> floatButton() != null);
		// Visibility is checked on the button's parent, the float view, which pause sets to GONE.
		View floatView = (View) floatButton().getParent();
		game.pause();
		assertEquals(View.GONE, floatView.getVisibility());
		game.resume();
		assertEquals(View.VISIBLE, floatView.getVisibility());
		// Destroy removes the float button.
		game.pause().stop().destroy();
		assertNull(floatButton());
	}

	@Test
	public void contactGMOpensTheGMPageOrReportsMissingData() throws Exception {
		call(GameAPI.CONTACT_GM, "{\"zoneid\":\"3\",\"gameid\":\"77\",\"username\":\"Ann Lee\",\"zonename\":\"S 3\","
				+ "\"viplv\":\"2\",\"url\":\"http://127.0.0.1:18080/gm.html\"}");
		ViewGroup content = (ViewGroup) game.get().findViewById(android.R.id.content);
		RWebView page = (RWebView) content.getChildAt(content.getChildCount() - 1);
		String url = shadowOf((WebView) page.getChildAt(0)).getLastLoadedUrl();
		// The page URL form-encodes the role fields: zoneid 3 as gsid, gameid 77 as playerid, "Ann
		// Lee" as Ann+Lee, zonename "S 3" as S+3, viplv as viplvl.
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/gm.html?gameType=hd&gsid=3&uid=null&playerid=77"
				+ "&playername=Ann+Lee&servername=S+3&viplvl=2&deviceinfo=android__"));
		call(GameAPI.CONTACT_GM, "{\"zoneid\":\"3\"}");
		// With only zoneid the call reports errorHandler type 5 with Missing data!.
		assertTrue(last(), last().startsWith("errorHandler 5 Missing data!"));
	}

	@Test
	public void postFeedReports23AndInviteFriendOpensTheCommunity() throws Exception {
		call(GameAPI.POST_FEED, "{\"name\":\"Tank\",\"caption\":\"cap\",\"description\":\"desc\","
				+ "\"link\":\"http://game.example/\",\"picture\":\"http://game.example/p.png\",\"callbackHandler\":7}");
		await(() -> !responses.isEmpty());
		assertEquals("apiResponse 23 {\"success\":1,\"callbackHandler\":7}", last());
		// Posting the feed leaves an opened Facebook session, which destroy later closes.
		assertTrue(Session.getActiveSession().isOpened());
		call(GameAPI.INVITE_FRIEND, "{\"zoneid\":\"3\",\"gameid\":\"77\",\"pid\":\"501\",\"userlv\":\"12\"}");
		Intent invite = started();
		assertEquals("com.talnora.facebook.invite.hd", invite.getAction());
		assertEquals("77", invite.getStringExtra("efunRole"));
		assertEquals("501", invite.getStringExtra("efunUserId"));
		game.pause().stop().destroy();
		assertTrue(Session.getActiveSession().isClosed());
	}

	@Test
	public void forceUpdateAppAndGetChannelIDFollowTheChannel() throws Exception {
		// Without RAY_CHANNEL the channel id is empty and force update opens the store page,
		// ignoring updateUrl.
		assertEquals("", call(GameAPI.GET_CHANNEL_ID, ""));
		call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://127.0.0.1/tank\"}");
		assertEquals("market://details?id=" + game.get().getPackageName(), started().getDataString());
		meta(0, "gp");
		assertEquals("gp", call(GameAPI.GET_CHANNEL_ID, ""));
		call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://127.0.0.1/tank\"}");
		assertTrue(started().getDataString().startsWith("http://127.0.0.1/tank.gp.apk?t="));
	}
}
