/*
 * Tests each engine call against a freshly launched Tank: launch starts the game server, clears
 * any Facebook session and records every engine response as "kind type data". Helpers send a call
 * and run the main looper, wait for the activity it started, and build that activity from its
 * intent, since Robolectric only records started activities. Responses and started intents are
 * consumed in order, so each test reads the newest response or the next intent after its own call.
 */
package com.cyverex.android.tank;

import static com.talnora.TestLooper.await;
import static com.talnora.TestPage.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyverex.gameapi.GameAPI;
import com.facebook.Session;
import com.galnenix.android.efunnm.tank.R;
import com.talnora.ads.service.EfunS2SService;
import com.talnora.game.ui.activity.CustomServiceActivity;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.os.ui.PageContainer;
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

/** Each job of the start: the engine's calls through GameAPI.apiCall on a launched Tank. */
@RunWith(RobolectricTestRunner.class)
public class TankTest {
	/**
	 * Role fields most calls share, zone s1, role id r100, name Knight, level 12, spliced by tests
	 * into their JSON objects.
	 */
	private static final String ROLE = "\"zoneid\":\"s1\",\"gameid\":\"r100\",\"username\":\"Knight\",\"userlv\":\"12\"";
	private final List<String> responses = new ArrayList<String>();
	private ActivityController<Tank> tank;

	@Before
	public void launch() throws Exception {
		GameServer.start();
		// Clears a session left by an earlier test, so the non-null check in the start test proves
		// that Tank's launch opened one.
		Session.setActiveSession(null);
		GameAPI.engine = (kind, type, data) -> responses.add(kind + " " + type + " " + data);
		tank = Robolectric.buildActivity(Tank.class).setup();
		idle();
	}

	@After
	public void close() throws Exception {
		// Skipped for a test that already destroyed Tank; the engine hook is cleared either way.
		if (!tank.get().isDestroyed()) {
			tank.pause().stop().destroy();
		}
		GameAPI.engine = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}


	private static void send(int code, String arg) {
		GameAPI.apiCall(code, arg, null);
		idle();
	}

	/** The engine's call; the activity it started. */
	private static Intent call(int code, String arg) throws Exception {
		send(code, arg);
		// Polls because the activity may be started by work that ends after the looper idles;
		// getNextStartedActivity then removes it, so the next call waits for a fresh one.
		await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private String awaitResponse(String start) throws Exception {
		// Looks only at the newest response, since launch's init reply and earlier calls stay in
		// the list; returns the data after the prefix.
		await(() -> !responses.isEmpty() && responses.get(responses.size() - 1).startsWith(start));
		return responses.get(responses.size() - 1).substring(start.length());
	}

	private static <A extends Activity> A open(Class<A> type, Intent started) {
		assertEquals(type.getName(), started.getComponent().getClassName());
		// Robolectric records but does not start the activity, so the test builds it from the same
		// intent with its extras.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	private static NormalLogoView logo(PageContainer pages) {
		// The login screen is the view of the child fragment tagged LOGO in the container's
		// current stack fragment.
		return (NormalLogoView) pages.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGO").getView();
	}

	private View floatButton() {
		return tank.get().getWindow().getDecorView().findViewById(R.id.efun_float_button);
	}

	@Test
	public void startAnswersInitAndStartsFacebookAndAds() throws Exception {
		// The first response is the init reply: type 19 with code 0.
		assertEquals("outputResponse 19 {\"code\":0}", responses.get(0));
		assertNotNull(Session.getActiveSession());
		assertEquals(EfunS2SService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void loginAnswersTheLoginDataOrCodeOneWhenClosed() throws Exception {
		PageContainer pages = open(PageContainer.class, call(GameAPI.LOGIN, "{}"));
		logo(pages).getMacButton().performClick();
		JSONObject login = new JSONObject(awaitResponse("outputResponse 13 "));
		assertEquals(0, login.getInt("code"));
		String uid = login.getJSONObject("data").getString("uid");
		// The userid is the uid prefixed with EFN_, e.g. uid 42 gives EFN_42.
		assertEquals("EFN_" + uid, login.getJSONObject("data").getString("userid"));

		pages = open(PageContainer.class, call(GameAPI.LOGIN, "{}"));
		// Backing out of a second login screen reports code 1 with no data.
		logo(pages).getBackIV().performClick();
		assertEquals("{\"code\":1}", awaitResponse("outputResponse 13 "));
	}

	@Test
	public void purchaseOpensBillingWithTheRoleLevelAndOrder() throws Exception {
		String[] payTypes = { "payone", "paytwo", "paythree", "payfour", "payfive", "paysix" };
		for (int i = 0; i < 6; i++) {
			// itemindex runs 1 to 6 and picks payTypes[i]; creditId joins zone, role id, item id
			// and server timestamp, giving s1_r100_gem_77.
			Intent billing = call(GameAPI.PURCHASE, "{\"id\":\"gem\",\"itemindex\":\"" + (i + 1) + "\",\"servertimestamp\":\"77\"," + ROLE + "}");
			assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
			assertEquals(payTypes[i], billing.getStringExtra("payType"));
			assertEquals("Knight", billing.getStringExtra("efunRole"));
			assertEquals("12", billing.getStringExtra("efunLevel"));
			assertEquals("s1", billing.getStringExtra("serverCode"));
			assertEquals("s1_r100_gem_77", billing.getStringExtra("creditId"));
		}
	}

	@Test
	public void enterPlatformOpensTheWalletPageOfTheOrder() throws Exception {
		Intent started = call(GameAPI.ENTER_PLATFORM, "{" + ROLE + "}");
		WebOrderBean order = (WebOrderBean) started.getSerializableExtra("webOrderBean");
		assertEquals("Knight", order.getEfunRole());
		assertEquals("12", order.getEfunLevel());
		EfunWebClient wallet = open(EfunWebClient.class, started);
		// The wallet's loaded URL is fetched to check the page rendered for this order and role.
		String url = shadowOf((WebView) wallet.findViewById(com.talnora.bigboom.R.id.web_pay)).getLastLoadedUrl();
		String html = fetch(url);
		assertTrue(html, html.contains("Order r100 ") && html.contains("on server s1, role Knight level 12"));
	}

	@Test
	public void floatButtonAfterTheTutorial() throws Exception {
		send(GameAPI.GAME_LOGIN_CALLBACK, "{" + ROLE + ",\"inguide\":\"1\"}");
		// An absence can't be awaited, so a fixed wait lets background work finish before checking
		// that inguide 1 keeps the button hidden.
		Thread.sleep(200);
		idle();
		assertNull(floatButton());
		send(GameAPI.NOVICE_GUIDE_END, "");
		// Ending the tutorial is what brings the button.
		await(() -> floatButton() != null && floatButton().isShown());
	}

	@Test
	public void contactGMOpensCustomServiceForTheZoneAndRole() throws Exception {
		Intent started = call(GameAPI.CONTACT_GM, "{\"zoneid\":\"s1\",\"gameid\":\"r100\"}");
		// The zone and role id land in the shared params singleton before the service page opens.
		assertEquals("s1", GameToPlatformParamsSaveUtil.getInstanse().getServerCode());
		assertEquals("r100", GameToPlatformParamsSaveUtil.getInstanse().getRoleId());
		assertFalse(open(CustomServiceActivity.class, started).isFinishing());
	}

	@Test
	public void postFeedAnswers23WithTheCallbackHandler() throws Exception {
		send(GameAPI.POST_FEED, "{\"name\":\"Tank\",\"link\":\"http://tank.example/\",\"callbackHandler\":7}");
		// The reply carries the call's callbackHandler 7 back with success 1.
		assertEquals("{\"success\":1,\"callbackHandler\":7}", awaitResponse("apiResponse 23 "));
	}

	@Test
	public void inviteFriendOpensTheCommunityForZoneRoleAndUser() throws Exception {
		Intent started = call(GameAPI.INVITE_FRIEND, "{\"zoneid\":\"s1\",\"gameid\":\"r100\",\"pid\":\"p1\",\"userlv\":\"12\"}");
		// The invite is started by action, not by class; gameid arrives as efunRole and pid as
		// efunUserId.
		assertEquals("com.talnora.facebook.invite.hd", started.getAction());
		assertEquals("s1", started.getStringExtra("serverCode"));
		assertEquals("r100", started.getStringExtra("efunRole"));
		assertEquals("p1", started.getStringExtra("efunUserId"));
	}

	@Test
	public void setLanguagePtGivesThePortugueseLoginScreen() throws Exception {
		send(GameAPI.SET_LANGUAGE, "{\"lan\":\"pt\"}");
		PageContainer pages = open(PageContainer.class, call(GameAPI.LOGIN, "{}"));
		ViewGroup quick = logo(pages).getMacButton();
		// Setting pt before login makes the quick-login button's first child read in Portuguese.
		assertEquals("Entrada rápida", ((TextView) quick.getChildAt(0)).getText().toString());
	}

	@Test
	public void forceUpdateOpensTheUrlOrTheStorePage() throws Exception {
		// With updateUrl the intent opens that URL; without it, the store page for Tank's package.
		assertEquals("http://tank.example/update", call(GameAPI.FORCE_UPDATE_APP, "{\"updateUrl\":\"http://tank.example/update\"}").getDataString());
		Intent store = call(GameAPI.FORCE_UPDATE_APP, "{}");
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.galnenix.android.efunnm.tank", store.getDataString());
	}

	@Test
	public void lifecycleReachesTheFloatButtonAndFacebookSession() throws Exception {
		send(GameAPI.GAME_LOGIN_CALLBACK, "{" + ROLE + ",\"inguide\":\"0\"}");
		await(() -> floatButton() != null && floatButton().isShown());
		View button = floatButton();
		tank.pause();
		// Pausing hides the button and resuming shows it again.
		assertFalse(button.isShown());
		tank.resume();
		assertTrue(button.isShown());
		Bundle saved = new Bundle();
		tank.pause().saveInstanceState(saved).stop();
		assertFalse(button.isShown());
		// Saved state must include the Facebook session's bundle under this key.
		assertNotNull(saved.getBundle("com.facebook.Session.saved"));
		Intent share = new Intent();
		tank.get().startActivityForResult(share, 64206);
		// Delivers an OK result for request 64206 to Tank while it is stopped, before destroy.
		shadowOf(tank.get()).receiveResult(share, Activity.RESULT_OK, null);
		tank.destroy();
		idle();
		// Destroy removes the button and closes the active Facebook session.
		assertNull(floatButton());
		assertTrue(Session.getActiveSession().isClosed());
	}
}
