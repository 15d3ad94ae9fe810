package com.talnora.game;

import static com.talnora.TestLooper.await;
import static com.talnora.TestPage.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.galnenix.android.efunnm.tank.R;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.game.entrance.EfunPlatformFloatViewManager;
import com.talnora.game.ui.activity.ChangePasswordActivity;
import com.talnora.game.ui.activity.CustomServiceActivity;
import com.talnora.game.ui.activity.FacebookActivity;
import com.talnora.game.ui.activity.ForgetToFindPasswordActivity;
import com.talnora.game.ui.activity.AccountRegisterActivity;
import com.talnora.game.ui.widget.base.BaseActionBarView;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseDoubleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseSingleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.ui.widget.base.BaseWebView;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import gameserver.GameServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The float button over the game, and the platform screen it opens (Home and the login tab). */
@RunWith(RobolectricTestRunner.class)
public class PlatformMainTest {

	private Activity game;
	/**
	 * One manager instance serves all tests, which is why setUp destroys its float view before
	 * each one.
	 */
	private final EfunPlatformFloatViewManager manager = EfunPlatformFloatViewManager.getInstance();

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
		manager.efunDestoryFloatView(game);
		shadowOf(game.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS");
	}

	/** As EfunPlatform.efunStartFloatView calls it; waits for the button. */
	private View createFloatView(String uid, String serverCode) throws Exception {
		manager.efunCreateFloatView(game, uid, "pilot", serverCode, "r1", false, "Tanker", "12", "", "r1", true);
		// The button is added asynchronously, so it is awaited rather than read at once.
		await(() -> button() != null);
		return button();
	}

	private View button() {
		return game.getWindow().getDecorView().findViewById(R.id.efun_float_button);
	}

	private void tapIcon(String iconId) {
		button().performClick();
		// Icons are found by tag: the tests use 1001 to open the platform and 1002 to remove the
		// button.
		game.getWindow().getDecorView().findViewWithTag(iconId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void createShowsTheButtonAndTheSameUidOnlyRefreshesTheSavedValues() throws Exception {
		View button = createFloatView("10000001", "s1");
		assertEquals("s1", GameToPlatformParamsSaveUtil.getInstanse().getServerCode());
		manager.efunCreateFloatView(game, "10000001", "pilot", "s2", "r1", false, "Tanker", "13", "", "r1", true);
		// A repeated uid adds no new view to wait for, so a fixed pause plus an idle lets the
		// refresh land before the saved values are read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("s2", GameToPlatformParamsSaveUtil.getInstanse().getServerCode());
		assertEquals("13", GameToPlatformParamsSaveUtil.getInstanse().getEfunLevel());
		// Being the same View instance shows that no second button was created.
		assertSame(button, button());
	}

	@Test
	public void platformIconAsksForTheAreaOnceThenOpensThePlatformAndCloseIconRemovesTheButton() throws Exception {
		createFloatView("10000001", "s1");
		tapIcon("1001");
		// The first tap shows an area list; item 0 is the area saved as "sa", and the neutral
		// button confirms it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("sa", EfunDatabase.getSimpleString(game, "DATA_PLAYER_AREA", "AREA"));
		Intent platform = shadowOf(game).getNextStartedActivity();
		assertEquals(EfunPlatformMainActivity.class.getName(), platform.getComponent().getClassName());
		assertTrue(platform.getBooleanExtra("platformStatue", false));

		AlertDialog areaDialog = ShadowAlertDialog.getLatestAlertDialog();
		tapIcon("1001");
		// The second tap shows no new area dialog, so the latest dialog is still the one from the
		// first tap.
		assertSame(areaDialog, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(EfunPlatformMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

		tapIcon("1002");
		assertNull(button());
	}

	@Test
	public void pauseResumeAndDestroyHideShowAndRemoveTheButtonAndCountTheOnlineTime() throws Exception {
		View floatView = (View) createFloatView("10000001", "s1").getParent();
		// Backdating FIRST_TIME by a minute makes the pause add about 60000 ms to TOTAL_TIME; the
		// bound of 70000 leaves room for test run time.
		EfunDatabase.saveSimpleInfo(game, "platform.db", "FIRST_TIME", System.currentTimeMillis() - 60000);
		manager.efunPauseAndStopFloatView(game);
		assertEquals(View.GONE, floatView.getVisibility());
		long online = EfunDatabase.getSimpleLong(game, "platform.db", "TOTAL_TIME");
		assertTrue(online >= 60000 && online < 70000);
		manager.efunResumeFloatView(game);
		assertEquals(View.VISIBLE, floatView.getVisibility());
		manager.efunPauseAndStopFloatView(game);
		// Resume restarted the clock, so this second pause adds under ten seconds rather than
		// another minute.
		assertTrue(EfunDatabase.getSimpleLong(game, "platform.db", "TOTAL_TIME") - online < 10000);
		manager.efunDestoryFloatView(game);
		assertNull(button());
		// Destroy also clears the saved uid, not just the view.
		assertEquals("", LoginInfoSaveUtil.getInstanse().getUid());
	}

	/** The platform screen as the float button opens it, with the recharge switch on. */
	private EfunPlatformMainActivity openPlatform(String uid) throws Exception {
		EfunDatabase.saveSimpleInfo(game, "DATA_PLAYER_AREA", "AREA", "sa");
		LoginInfoSaveUtil.getInstanse().setBaseUrl("http://127.0.0.1:18080/sa/");
		LoginInfoSaveUtil.getInstanse().setUid(uid);
		// An empty uid stands for a logged-out player, so the user name is left empty as well.
		LoginInfoSaveUtil.getInstanse().setUserName(uid.isEmpty() ? "" : "pilot");
		GameToPlatformParamsSaveUtil p = GameToPlatformParamsSaveUtil.getInstanse();
		p.setGameCode("hd");
		p.setServerCode("s1");
		p.setRoleId("r1");
		p.setEfunLevel("12");
		p.setCreditId("r1");
		p.setRemark("");
		Intent intent = new Intent(game, EfunPlatformMainActivity.class).putExtra("platformStatue", true);
		// platformStatue true matches what the float button sends.
		EfunPlatformMainActivity main = Robolectric.buildActivity(EfunPlatformMainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static String shopUrl(Activity main) {
		return shadowOf(((BaseWebView) main.findViewById(R.id.webview_shop)).getWebView()).getLastLoadedUrl();
	}

	private static void assertSignedRechargeUrl(String url, String uid) {
		// The URL must begin with the recharge query for exactly the values openPlatform saved, in
		// this parameter order.
		assertTrue(url, url.startsWith("http://127.0.0.1:18080/pay/sa/payForward_toPayByPlatform.shtml?gameCode=hd&serverCode=s1&efunLevel=12&roleId=r1&creditId=r1&userId=" + uid + "&payFrom=efun"));
		Uri page = Uri.parse(url);
		// The md5Str check rebuilds the signature: game code, server, level, role, uid, payFrom
		// and the page's own time parameter, followed by a fixed key, hashed with
		// EfunStringUtil.toMd5.
		String signed = "hd" + "s1" + "12" + "r1" + uid + "efun" + page.getQueryParameter("time") + "tankpaykey2014";
		assertEquals(EfunStringUtil.toMd5(signed, true), page.getQueryParameter("md5Str"));
	}

	private static BaseActionBarView homeTabs(Activity main) {
		return (BaseActionBarView) main.findViewById(R.id.action_bar_home);
	}

	@Test
	public void homeGoesBackToTheGameOpensCustomServiceAndLoadsTheSignedRechargePage() throws Exception {
		EfunPlatformMainActivity main = openPlatform("10000001");
		assertSignedRechargeUrl(shopUrl(main), "10000001");
		// On the home tabs, button 0 opens customer service and button 1 opens recharge.
		homeTabs(main).getButtons()[0].performClick();
		assertEquals(CustomServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		((BaseTitleView) main.findViewById(R.id.title)).getRightView().performClick();
		// The title's right view finishes the screen, returning to the game.
		assertTrue(main.isFinishing());
	}

	@Test
	public void rechargeOpensThePageOfTheOrder() throws Exception {
		EfunPlatformMainActivity main = openPlatform("10000001");
		homeTabs(main).getButtons()[1].performClick();
		// The loaded URL is fetched from the server to check the order page it builds from the
		// signed query.
		String html = fetch(shopUrl(main));
		assertTrue(html, html.contains("Order r1 of user 10000001 on server s1, role r1 level 12, paid by platform"));
	}

	@Test
	public void rechargeWhenLoggedOutShowsTheLoginTabThenTheRechargePageAfterTheLogin() throws Exception {
		register("pilot02", "secret2");
		EfunPlatformMainActivity main = openPlatform("");
		// While logged out, no recharge page is loaded into the shop web view.
		assertNull(shopUrl(main));
		homeTabs(main).getButtons()[1].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Recharge while logged out shows the login input in place of the home tabs.
		assertTrue(main.findViewById(R.id.login_input).isShown());
		assertTrue(!main.findViewById(R.id.action_bar_home).isShown());
		((BaseTitleView) ((View) main.findViewById(R.id.login_input).getParent()).findViewById(R.id.title)).getLeftView().performClick();
		// The login title's left view slides the menu open.
		assertTrue(main.findViewById(R.id.menu_home).isShown());
		main.findViewById(R.id.menu_home).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Choosing Home closes the menu and returns to the home tabs, from which recharge leads to
		// the login again.
		assertTrue(!main.findViewById(R.id.menu_home).isShown());
		assertTrue(main.findViewById(R.id.action_bar_home).isShown());
		homeTabs(main).getButtons()[1].performClick();
		shadowOf(Looper.getMainLooper()).idle();
		logIn(main, "pilot02", "secret2");
		// hasLogin becomes true only after the server answers; the idle afterwards lets the
		// recharge page load for the new uid.
		await(() -> main.hasLogin());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.findViewById(R.id.action_bar_home).isShown());
		assertSignedRechargeUrl(shopUrl(main), main.getUid());
	}

	/** An account of the area "sa", whose account names the platform prefixes with YHSA. */
	private static void register(String name, String password) {
		List<NameValuePair> form = Arrays.<NameValuePair> asList(new BasicNameValuePair("userName", "YHSA" + name), new BasicNameValuePair("password", password));
		// Posts straight to the server through EfunHttpUtil, so the account exists before any
		// screen is built; the reply is ignored.
		EfunHttpUtil.efunExecutePostRequest("http://127.0.0.1:" + GameServer.PORT + "/standard_register.shtml", form);
	}

	private static void logIn(Activity main, String name, String password) {
		((BaseInputView) main.findViewById(R.id.login_input)).setContentValues(new String[] { name, password });
		((BaseButtonView) main.findViewById(R.id.login_by_efun_button)).getButton().performClick();
	}

	private static String nextStarted(Activity main) {
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void loginTabLogsInByAccountOrFacebookAndLinksToTheAccountScreens() throws Exception {
		register("pilot03", "secret3");
		EfunPlatformMainActivity main = openPlatform("");
		homeTabs(main).getButtons()[1].performClick();
		shadowOf(Looper.getMainLooper()).idle();

		logIn(main, "", "");
		// The empty-field toast is checked at once, without a wait.
		assertEquals(main.getString(R.string.toast_empty_account_register_account), ShadowToast.getTextOfLatestToast());
		logIn(main, "pilot03", "wrong");
		// A wrong password is only known from the server reply, so its toast is awaited.
		await(() -> main.getString(R.string.toast_login_password_error).equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!main.hasLogin());

		((BaseSingleUnLineTextView) main.findViewById(R.id.login_registration_account)).getRightItem().performClick();
		// The registration item opens account registration, and the two password items open change
		// password (left) and find password (right).
		assertEquals(AccountRegisterActivity.class.getName(), nextStarted(main));
		BaseDoubleUnLineTextView passwordLinks = (BaseDoubleUnLineTextView) main.findViewById(R.id.login_find_password);
		passwordLinks.getLeftItem().performClick();
		assertEquals(ChangePasswordActivity.class.getName(), nextStarted(main));
		passwordLinks.getRightItem().performClick();
		assertEquals(ForgetToFindPasswordActivity.class.getName(), nextStarted(main));

		logIn(main, "pilot03", "secret3");
		await(() -> main.hasLogin());
		assertEquals(main.getString(R.string.efun_platform_login_success), ShadowToast.getTextOfLatestToast());
		// The saved user name is the bare name, not the prefixed one that was registered.
		assertEquals("pilot03", LoginInfoSaveUtil.getInstanse().getUserName());

		((BaseButtonView) main.findViewById(R.id.login_by_facebook_button)).getButton().performClick();
		Intent facebook = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
		// The Facebook screen's result is delivered with request code 1002, a uid in "data" and a
		// name in "uname", and the screen adopts both as the new login.
		shadowOf(main).receiveResult(facebook, 1002, new Intent().putExtra("data", "10000777").putExtra("uname", "fbpilot"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10000777", main.getUid());
		assertEquals("fbpilot", LoginInfoSaveUtil.getInstanse().getUserName());
	}
}
