package com.talnora.game.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talnora.core.db.EfunDatabase;
import com.talnora.game.ui.widget.base.BaseAccountInfoWebView;
import com.talnora.game.ui.widget.base.BaseAccountRegisterCheckProvisions;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.LoginInfoSaveUtil;

import gameserver.GameServer;
import gameserver.PlatformEndpoints;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The platform's account screens, each started by its intent with the area "vn" saved. */
@RunWith(RobolectricTestRunner.class)
public class PlatformAccountScreensTest {

	private static int next;

	@Before
	public void areaChosen() throws Exception {
		GameServer.start();
		EfunDatabase.saveSimpleInfo(RuntimeEnvironment.getApplication(), "DATA_PLAYER_AREA", "AREA", "vn");
		// as the float manager does when the area is chosen
		LoginInfoSaveUtil.getInstanse().setBaseUrl(EfunPlayAreasChoiceUtils.getBaseOrLoginUrl(RuntimeEnvironment.getApplication(), "vn")[0]);
	}

	@After
	public void clearSettings() {
		System.clearProperty("facebook.user.id");
		System.clearProperty("facebook.cancel");
	}

	private static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("timed out", done.call());
	}

	private static String name(String prefix) {
		return prefix + System.nanoTime() % 100000 + (next++);
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	/** Fills the screen's fields, taps its button and waits for the toast the tap gives. */
	private static String submit(final Activity activity, String input, String button, String... values) throws Exception {
		ShadowToast.reset();
		((BaseInputView) view(activity, input)).setContentValues(values);
		view(activity, button).performClick();
		await(() -> ShadowToast.shownToastCount() > 0);
		return ShadowToast.getTextOfLatestToast();
	}

	private static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
	}

	private static String register(String user, String password, String email) throws Exception {
		AccountRegisterActivity activity = start(AccountRegisterActivity.class);
		((BaseAccountRegisterCheckProvisions) view(activity, "checkbox_register_provisions")).getCustomCheckBox().performClick();
		return submit(activity, "register_account_input", "register_button", user, password, password, email);
	}

	@Test
	public void registerReturnsTheNewAccountAndPostsTheDailyReward() throws Exception {
		String user = name("ann");
		AccountRegisterActivity activity = start(AccountRegisterActivity.class);
		((BaseAccountRegisterCheckProvisions) view(activity, "checkbox_register_provisions")).getCustomCheckBox().performClick();
		assertEquals("Registration succeeded", submit(activity, "register_account_input", "register_button", user, "pw1234", "pw1234", "ann@tank.test"));
		assertTrue(activity.isFinishing());
		assertEquals(6666, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		final String uid = result.getStringExtra("uid");
		assertTrue(uid, uid.matches("[0-9]+"));
		assertEquals(user, result.getStringExtra("userName"));
		assertEquals("pw1234", result.getStringExtra("passWord"));
		await(() -> PlatformEndpoints.rewarded(uid, "DAILY_LOGIN"));
	}

	@Test
	public void registerRefusesEachBadFormWithItsToast() throws Exception {
		String user = name("bob");
		AccountRegisterActivity activity = start(AccountRegisterActivity.class);
		assertEquals("Please agree to the Terms of Service first",
				submit(activity, "register_account_input", "register_button", user, "pw1", "pw1", "b@tank.test"));
		((BaseAccountRegisterCheckProvisions) view(activity, "checkbox_register_provisions")).getCustomCheckBox().performClick();
		assertEquals("Please enter your password", submit(activity, "register_account_input", "register_button", user, "", "", "b@tank.test"));
		assertEquals("The two passwords differ", submit(activity, "register_account_input", "register_button", user, "pw1", "pw2", "b@tank.test"));
		assertEquals("Please enter a valid e-mail", submit(activity, "register_account_input", "register_button", user, "pw1", "pw1", "b.tank.test"));
		assertEquals("Registration succeeded", register(user, "pw1", "b@tank.test"));
		assertEquals("This account already exists", register(user, "pw9", "c@tank.test"));
	}

	@Test
	public void termsTextOpensTheClausePageForTheDeviceLanguage() throws Exception {
		AccountRegisterActivity register = start(AccountRegisterActivity.class);
		((BaseAccountRegisterCheckProvisions) view(register, "checkbox_register_provisions")).getClauseTV().performClick();
		Intent opened = shadowOf(register).getNextStartedActivity();
		assertEquals(ClauseActivity.class.getName(), opened.getComponent().getClassName());
		ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, opened).setup().get();
		BaseAccountInfoWebView web = (BaseAccountInfoWebView) view(clause, "clause_webview");
		assertEquals("http://127.0.0.1:18080/vn/html/serviceTerm_en.html", shadowOf(web.getWebView()).getLastLoadedUrl());
		RuntimeEnvironment.setQualifiers("zh-rTW");
		clause = Robolectric.buildActivity(ClauseActivity.class, opened).setup().get();
		web = (BaseAccountInfoWebView) view(clause, "clause_webview");
		assertEquals("http://127.0.0.1:18080/vn/html/serviceTerm_zh.html", shadowOf(web.getWebView()).getLastLoadedUrl());
	}

	@Test
	public void changePasswordChecksAccountAndOldPassword() throws Exception {
		String user = name("cat");
		assertEquals("Registration succeeded", register(user, "old123", "c@tank.test"));
		assertEquals("This account does not exist",
				submit(start(ChangePasswordActivity.class), "change_password_input", "confirmation_change_button", name("nobody"), "old123", "new456", "new456"));
		assertEquals("The current password is wrong",
				submit(start(ChangePasswordActivity.class), "change_password_input", "confirmation_change_button", user, "bad", "new456", "new456"));
		ChangePasswordActivity activity = start(ChangePasswordActivity.class);
		assertEquals("Your password was changed", submit(activity, "change_password_input", "confirmation_change_button", user, "old123", "new456", "new456"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void forgotPasswordChecksAccountAndEmail() throws Exception {
		String user = name("dan");
		assertEquals("Registration succeeded", register(user, "pw1234", "dan@tank.test"));
		assertEquals("This account does not exist",
				submit(start(ForgetToFindPasswordActivity.class), "forget_to_find_password_input", "find_password_button", name("nobody"), "dan@tank.test"));
		assertEquals("The e-mail does not match this account",
				submit(start(ForgetToFindPasswordActivity.class), "forget_to_find_password_input", "find_password_button", user, "eve@tank.test"));
		ForgetToFindPasswordActivity activity = start(ForgetToFindPasswordActivity.class);
		assertEquals("Your password was sent to your e-mail", submit(activity, "forget_to_find_password_input", "find_password_button", user, "dan@tank.test"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookLoginAnswers1002WithThePlatformUid() throws Exception {
		System.setProperty("facebook.user.id", "fb" + System.nanoTime());
		final FacebookActivity activity = start(FacebookActivity.class);
		await(activity::isFinishing);
		assertEquals(1002, shadowOf(activity).getResultCode());
		final String uid = shadowOf(activity).getResultIntent().getStringExtra("data");
		assertTrue(uid, uid.matches("[0-9]+"));
		await(() -> PlatformEndpoints.rewarded(uid, "DAILY_LOGIN"));
	}

	@Test
	public void cancelledFacebookSignInClosesWithoutAUid() throws Exception {
		System.setProperty("facebook.cancel", "true");
		final FacebookActivity activity = start(FacebookActivity.class);
		await(activity::isFinishing);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
	}
}
