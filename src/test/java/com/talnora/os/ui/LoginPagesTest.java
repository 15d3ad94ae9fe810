/*
 * Drives the login pages end to end under Robolectric, against the local GameServer. Each test
 * opens a bare host activity and calls efunLoginEN, which starts PageContainer. It then clicks
 * through the container's fragment pages and checks toasts, the LoginParameters handed to the
 * callback, and what the device stored. Pages are found by tag among the current stack fragment's
 * child fragments. Every click is followed by draining the main looper, so fragment swaps and
 * posted callbacks have run before the next assertion. Results are collected in a list, so a test
 * can take exactly one and prove that no second one arrives.
 */
package com.talnora.os.ui;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.BindAccountView;
import com.talnora.os.ui.view.EfunAgreeMentView;
import com.talnora.os.ui.view.LoginView;
import com.talnora.os.ui.view.RegisterView;
import com.talnora.os.ui.view.ResetPasswordView;
import com.talnora.os.ui.view.RetrievePasswordView;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.logo.NormalLogoView;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.pushnotification.util.PushSPUtil;
import com.talnora.us.entrance.EfunPlatform;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** The login pages, opened by EfunPlatform.efunLoginEN, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
	/**
	 * Filled by the callback passed in open; awaitResult removes from the front, so a first and a
	 * second login in one test are read in order.
	 */
	private final List<LoginParameters> results = new ArrayList<>();
	private Activity game;
	private PageContainer pages;

	@Before
	public void setUp() throws Exception {
		// The page actions below send their requests to this server, so it is started before every
		// test.
		GameServer.start();
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** efunLoginEN, then the PageContainer it starts. */
	private void open(String language) {
		// The callback only records the parameters; efunLoginEN starts PageContainer through the
		// game activity, so the next line takes that started intent and builds the container from
		// it.
		EfunPlatform.getInstance().efunLoginEN(game, params -> results.add(params), language);
		pages = Robolectric.buildActivity(PageContainer.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// Drains posted work so the first page is attached and visible before page(...) looks for
		// it.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private <V extends View> V page(String tag) {
		// Looks only inside the fragment on top of the container's stack, so a page held by
		// another stack entry counts as absent.
		Fragment f = pages.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
		// A fragment that exists but is hidden also gives null, which lets tests use assertNull to
		// show that a page has closed.
		return f != null && f.isVisible() ? (V) f.getView() : null;
	}

	private void click(View v) throws Exception {
		v.performClick();
		// Clicks post work (fragment swaps, toasts, request callbacks), so the looper is drained
		// before the caller checks anything.
		idle();
	}

	private <V extends View> V go(View button, String tag) throws Exception {
		click(button);
		V v = page(tag);
		// The tag doubles as the failure message, so a missing page names itself.
		assertNotNull(tag, v);
		return v;
	}

	private static void fill(BaseInputView inputs, String... values) {
		// Values go to the page's input fields in order, e.g. account then password on LOGIN.
		inputs.setContentValues(values);
	}

	/** Runs the activity that the pages started for a result (drive acts on it), and hands its result back. */
	private void answer(Consumer<Activity> drive) throws Exception {
		// Takes the intent the container started for a result; if the preceding click started
		// none, the result is null and .intent throws NullPointerException.
		Intent started = shadowOf(pages).getNextStartedActivityForResult().intent;
		// Builds whatever activity class the intent names, through reflection, and passes it the
		// same intent so it sees the extras the pages put in.
		Activity other = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
		// With a null drive the activity is left to finish by itself, as the Facebook sign-in does
		// in these tests.
		if (drive != null) {
			drive.accept(other);
		}
		// The result is read only after finish, because the activity may set it later than its
		// setup.
		await(other::isFinishing);
		// Hands the code and data back to the container the way the system would, through its
		// onActivityResult path.
		shadowOf(pages).receiveResult(started, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		idle();
	}

	private LoginParameters awaitResult() throws Exception {
		await(() -> !results.isEmpty());
		LoginParameters result = results.remove(0);
		// Waits about 300 ms more before the emptiness check, so a late duplicate callback would
		// be caught.
		settle();
		assertTrue("one result only", results.isEmpty());
		return result;
	}

	private void awaitToast(String text) throws Exception {
		// Waits for this exact text, then settles and compares again, so a later toast replacing
		// it still fails the test.
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		settle();
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	private static void settle() throws Exception {
		// Ten rounds of a 30 ms sleep plus a looper drain give background request threads about
		// 300 ms to post their results to the main thread.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(30);
			idle();
		}
	}

	private static long register(String name, String password, String email) throws Exception {
		// Registers through the command directly, not through the pages, so a test starts with an
		// existing account; the response is read as soon as execute returns.
		EfunUserRegisterCmd cmd = new EfunUserRegisterCmd(RuntimeEnvironment.getApplication(), name, password, email, "", "", "android");
		cmd.execute();
		// The returned userid is what a later login of this account must report, as
		// accountLoginChecksFieldsAndPasswordThenKeepsTheAccount checks.
		return new JSONObject(cmd.getResponse()).getLong("userid");
	}

	private LoginView loginPage() throws Exception {
		// LOGIN is reached from the LOGO page's for-more button; go asserts that it appeared.
		return go(((NormalLogoView) page("LOGO")).getForMoreButton(), "LOGIN");
	}

	private static String buttonText(View button) {
		// Assumes the button is a ViewGroup whose first child is its label TextView.
		return ((TextView) ((ViewGroup) button).getChildAt(0)).getText().toString();
	}

	private static EfunAgreeMentView agreement(Activity a) {
		// The agreement activity's view is taken as the first child of its content frame.
		return (EfunAgreeMentView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Quick login twice on one device: the first gives 1000 with a new user id, the second gives
	 * 1006 with the same id, so the device's account was found rather than created again.
	 */
	@Test
	public void quickLoginCreatesThenFindsTheDevicesAccount() throws Exception {
		open("en_US");
		click(((NormalLogoView) page("LOGO")).getMacButton());
		LoginParameters first = awaitResult();
		assertEquals("1000", first.getCode());
		assertNotNull(first.getUserId());
		assertTrue(pages.isFinishing());
		// A positive stored last-login time shows that the login recorded one in the push
		// preferences.
		assertTrue(PushSPUtil.takeLastLoginTime(pages, 0) > 0);
		// Reopening starts a new PageContainer on the same game activity, while what the device
		// stored stays in place.
		open("en_US");
		click(((NormalLogoView) page("LOGO")).getMacButton());
		LoginParameters second = awaitResult();
		assertEquals("1006", second.getCode());
		assertEquals(first.getUserId(), second.getUserId());
	}

	@Test
	public void facebookLoginUsesTheSignedInId() throws Exception {
		// The property sets the id the Facebook sign-in returns; it is cleared in finally so no
		// other test inherits it.
		System.setProperty("facebook.user.id", "fb-7001");
		try {
			open("en_US");
			click(((NormalLogoView) page("LOGO")).getFacebookButton());
			// The Facebook button starts a sign-in activity for a result; answer(null) only runs
			// it and passes its result back.
			answer(null);
			LoginParameters first = awaitResult();
			assertEquals("1000", first.getCode());
			assertEquals("fb-7001", first.getFbId());
			open("en_US");
			click(((NormalLogoView) page("LOGO")).getFacebookButton());
			answer(null);
			LoginParameters second = awaitResult();
			assertEquals("1006", second.getCode());
			assertEquals(first.getUserId(), second.getUserId());
		} finally {
			System.clearProperty("facebook.user.id");
		}
	}

	/**
	 * Empty fields are refused before any request; a wrong password stays on LOGIN; the right one
	 * logs in, saves the account and prefills it the next time.
	 */
	@Test
	public void accountLoginChecksFieldsAndPasswordThenKeepsTheAccount() throws Exception {
		long userId = register("pilot_a1", "secret1", "");
		open("en_US");
		LoginView login = loginPage();
		// The empty-field toast is read right after the click, without waiting, because no server
		// reply is involved.
		fill(login.getInputLayoutView(), "", "");
		click(login.getLoginBtn());
		assertEquals("Please enter your account", ShadowToast.getTextOfLatestToast());
		fill(login.getInputLayoutView(), "pilot_a1", "wrong1");
		click(login.getLoginBtn());
		// This message comes back from the server, so the test waits for it; afterwards LOGIN must
		// still be shown and the container still running.
		awaitToast("wrong password");
		assertNotNull(page("LOGIN"));
		assertFalse(pages.isFinishing());
		fill(login.getInputLayoutView(), "pilot_a1", "secret1");
		click(login.getLoginBtn());
		LoginParameters result = awaitResult();
		assertEquals("1000", result.getCode());
		assertEquals(userId, result.getUserId().longValue());
		assertTrue(pages.isFinishing());
		assertTrue(PushSPUtil.takeLastLoginTime(pages, 0) > 0);
		// The saved account name is stored encrypted in Efun.db under LOGIN_USERNAME, so it is
		// decrypted before comparing.
		assertEquals("pilot_a1", EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(pages, "Efun.db", "LOGIN_USERNAME")));
		open("en_US");
		// The reopened login page comes prefilled with the saved name and password.
		assertArrayEquals(new String[] { "pilot_a1", "secret1" }, loginPage().getInputLayoutView().getContentValues());
	}

	@Test
	public void registerNeedsTheAgreementAccepted() throws Exception {
		open("en_US");
		RegisterView register = go(loginPage().getRegisterBtn(), "REGISTER");
		fill(register.getInputLayoutView(), "pilot_r1", "secret1", "secret1", "r1@tank.test");
		// Tapping the agreement text opens the agreement activity for a result.
		click(register.getTextView());
		// Leaving the agreement through its back control leaves the box unchecked, so registering
		// is then refused with a toast.
		answer(a -> agreement(a).getBack().performClick());
		assertFalse(register.getCheckBox().isChecked());
		click(register.getRegisterBtn());
		assertEquals("Please accept the user agreement", ShadowToast.getTextOfLatestToast());
		click(register.getTextView());
		// Only submitting the agreement checks the box; after that the same form registers and
		// logs in.
		answer(a -> agreement(a).getSubmitBtn().performClick());
		assertTrue(register.getCheckBox().isChecked());
		click(register.getRegisterBtn());
		LoginParameters result = awaitResult();
		assertEquals("1000", result.getCode());
		assertNotNull(result.getUserId());
		assertTrue(pages.isFinishing());
	}

	@Test
	public void changePasswordClosesItsPageOnSuccess() throws Exception {
		register("pilot_c1", "secret1", "");
		open("en_US");
		ResetPasswordView reset = go(loginPage().getResetPwdBtn(), "RESET_PASSWORD");
		fill(reset.getInputLayoutView(), "pilot_c1", "secret1", "secret2", "secret2");
		click(reset.getResetPasswordBtn());
		awaitToast("password changed");
		// A successful change closes RESET_PASSWORD and uncovers LOGIN, and the saved password
		// becomes the new one.
		assertNull(page("RESET_PASSWORD"));
		assertNotNull(page("LOGIN"));
		assertEquals("secret2", EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(pages, "Efun.db", "LOGIN_PASSWORD")));
	}

	@Test
	public void retrievePasswordByEmailClosesItsPage() throws Exception {
		register("pilot_f1", "secret1", "f1@tank.test");
		open("en_US");
		RetrievePasswordView retrieve = go(loginPage().getRetrievePwdBtn(), "FORGET_PASSWORD");
		fill(retrieve.getInputLayoutView(), "pilot_f1", "f1@tank.test");
		click(retrieve.getRetrieveBtn());
		// The server's reply names the email address that was given, and the page closes back to
		// LOGIN.
		awaitToast("the password was sent to f1@tank.test");
		assertNull(page("FORGET_PASSWORD"));
		assertNotNull(page("LOGIN"));
	}

	@Test
	public void bindDeviceAndFacebookToNewAccounts() throws Exception {
		open("en_US");
		// Binds twice from BIND: first the device to pilot_b1, then, after the page has closed, a
		// Facebook sign-in to pilot_b2 with no email; each ends with the toast and BIND closed.
		BindAccountView bind = go(loginPage().getBindAccountBtn(), "BIND");
		fill(bind.getInputLayoutView(), "pilot_b1", "secret1", "secret1", "b1@tank.test");
		click(bind.getBindMacBtn());
		awaitToast("bind success");
		assertNull(page("BIND"));
		// LOGIN is looked up again, because closing BIND returns to it.
		bind = go(((LoginView) page("LOGIN")).getBindAccountBtn(), "BIND");
		fill(bind.getInputLayoutView(), "pilot_b2", "secret1", "secret1", "");
		click(bind.getBindFacebookBtn());
		answer(null);
		awaitToast("bind success");
		assertNull(page("BIND"));
		assertNotNull(page("LOGIN"));
	}

	@Test
	public void closingOnTheLogoPageEndsWith1101() throws Exception {
		// With pt_PT the quick-login button shows the Portuguese label.
		open("pt_PT");
		assertEquals("Entrada rápida", buttonText(((NormalLogoView) page("LOGO")).getMacButton()));
		loginPage();
		// Back from LOGIN returns to LOGO rather than closing the container.
		pages.onBackPressed();
		idle();
		assertNotNull(page("LOGO"));
		// Closing from LOGO ends the login with code 1101 and finishes the container.
		click(((NormalLogoView) page("LOGO")).getBackIV());
		assertEquals("1101", awaitResult().getCode());
		assertTrue(pages.isFinishing());
	}

	@Test
	public void registerRequestWithADifferentConfirmationRegistersNothing() throws Exception {
		open("en_US");
		// Builds a request by hand and sends it to the SdkManager directly, skipping the page, so
		// only the SdkManager's own handling decides the outcome.
		SdkManager.Request request = new SdkManager.Request();
		request.setRequestType(7);
		// Password and confirmation differ, so the request must stop with a toast, deliver no
		// result and leave the container open.
		request.setContentValues(new String[] { "pilot_r2", "secret1", "secret2", "" });
		pages.getSdkManager().sdkRequest(pages, request);
		awaitToast("The two passwords differ");
		assertTrue(results.isEmpty());
		assertFalse(pages.isFinishing());
	}
}
