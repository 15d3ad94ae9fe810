/*
 * Drives the customer-service form through Robolectric and checks its pickers, its submit checks,
 * its history button and its result code. Each form test starts the server, then opens the form
 * through the float view manager's startCustomService. It then clicks the pickers, types into
 * fields and taps submit, reading what happened from the shadow dialogs and toasts. open sets the
 * shared activity and view fields, so it must run before label, type, choose, message or submit.
 * Lists and sends finish on background tasks, so checks on them poll through await, while checks
 * that appear at tap time are read at once.
 */
package com.talnora.game.ui.activity;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnenix.android.efunnm.tank.R;
import com.talnora.game.EfunPlatformMainActivity;
import com.talnora.game.entrance.EfunPlatformFloatViewManager;
import com.talnora.game.http.task.IPlatCustomGameRoleTypeTask;
import com.talnora.game.http.task.IPlatCustomServiceGameTypeTask;
import com.talnora.game.http.task.IPlatCustomServiceServiceTypeTask;
import com.talnora.game.ui.widget.base.BaseChoiceItemView;
import com.talnora.game.ui.widget.base.BaseEditTextView;
import com.talnora.game.ui.widget.base.BaseMultiButtonView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer-service form, CustomServiceActivity started by
 * EfunPlatformFloatViewManager.startCustomService, against the game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomServiceTest {

	/** the game code startCustomService passes, efunGameCode of config.xml */
	private static final String GAME = "hd";

	/**
	 * Set by open; every helper looks views up under view, so helpers fail until open has run in
	 * the same test.
	 */
	private FragmentActivity activity;
	private View view;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
	}

	/** startCustomService in the area "en", then the screen it starts. */
	private void open(String gameCode, String serverCode, String roleId) {
		// A bare FragmentActivity plays the game's screen; startCustomService starts the form from
		// it, and its shadow records that intent for getNextStartedActivity.
		FragmentActivity game = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The area is set first; it shows up in the server paths, e.g. the history URL under
		// "/en/html/".
		EfunPlatformFloatViewManager.getInstance().setPlayerArea(game, "en");
		// "777" is the player's uid; it reappears as uid=777 in the history URL and inside role
		// ids such as "2_777_2".
		EfunPlatformFloatViewManager.getInstance().startCustomService(game, "777", serverCode, roleId);
		// startCustomService read efunGameCode; "" is a game whose settings lack it
		GameToPlatformParamsSaveUtil.getInstanse().setGameCode(gameCode);
		// The form is built from the very intent startCustomService started, so it gets the game's
		// extras, and it reads the game code set just above.
		activity = Robolectric.buildActivity(CustomServiceActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// android.R.id.content is the root of the activity's content, so every id lookup searches
		// the whole form.
		view = activity.findViewById(android.R.id.content);
	}

	private TextView label(int id) {
		// Each picker's content TextView both shows the chosen text and opens the picker when
		// clicked.
		return ((BaseChoiceItemView) view.findViewById(id)).getContentTV();
	}

	private void type(int id, String text) {
		((BaseEditTextView) view.findViewById(id)).getEditText().setText(text);
	}

	/** Taps a picker until it lists its items (its list may still be loading), and picks one. */
	private CharSequence[] choose(int id, int item) throws Exception {
		// A one-element array lets the lambda hand the found dialog out, since captured locals
		// must be effectively final.
		final AlertDialog[] dialog = new AlertDialog[1];
		await(() -> {
			label(id).performClick();
			dialog[0] = ShadowAlertDialog.getLatestAlertDialog();
			// Anything other than a showing list dialog counts as not loaded yet; it is dismissed
			// and the click is repeated on the next await poll.
			if (dialog[0].isShowing() && dialog[0].getListView() != null) {
				return true;
			}
			dialog[0].dismiss();
			return false;
		});
		// The labels are read before the click so the caller can check the whole list, e.g. "Tank
		// Heroes,Sky Wars".
		CharSequence[] items = shadowOf(dialog[0]).getItems();
		shadowOf(dialog[0]).clickOnItem(item);
		return items;
	}

	private String message(int id) {
		// When a picker's prerequisite is missing, the click shows a message dialog instead of a
		// list; its text is returned and the dialog closed.
		label(id).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.dismiss();
		return message;
	}

	private String submit() {
		// The reset makes a null return mean the tap itself showed no toast, as happens for a
		// valid form whose answer comes later.
		ShadowToast.reset();
		((BaseMultiButtonView) view.findViewById(R.id.bottom_button)).getButtons()[0].performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void opensWithTheGamesServerAndRolePreselected() throws Exception {
		// Server "2" and role "2_777_2" come in as the game would pass them; the role label is
		// awaited because roles load from the server.
		open(GAME, "2", "2_777_2");
		await(() -> label(R.id.content_choice_role_question_type).getText().toString().equals("Server 2 hero 2"));
		assertEquals("Tank Heroes", label(R.id.content_choice_game_question_type).getText().toString());
		assertEquals("Server 2", label(R.id.content_choice_service_question_type).getText().toString());
		// Question type item 0 is "Login", the default; item 1 is "Recharge".
		assertEquals("Login", label(R.id.content_login_question_type).getText().toString());
	}

	@Test
	public void pickersLoadServersOfTheGameAndRolesOfTheServer() throws Exception {
		// no codes from the game
		open("", "", "");
		// With empty codes nothing is preselected, so both dependent pickers show a message
		// instead of a list.
		assertEquals("Please choose a game first", message(R.id.content_choice_role_question_type));
		assertEquals("Please choose a game first", message(R.id.content_choice_service_question_type));
		choose(R.id.content_login_question_type, 1);
		assertEquals("Recharge", label(R.id.content_login_question_type).getText().toString());
		// Picking game 1 empties the server label back to "Choose a server"; that game's only
		// server is "Server 101".
		CharSequence[] games = choose(R.id.content_choice_game_question_type, 1);
		assertEquals("Tank Heroes,Sky Wars", String.join(",", games));
		assertEquals("Choose a server", label(R.id.content_choice_service_question_type).getText().toString());
		assertEquals("Server 101", String.join(",", choose(R.id.content_choice_service_question_type, 0)));
		assertEquals("Server 101 hero 1,Server 101 hero 2", String.join(",", choose(R.id.content_choice_role_question_type, 1)));
		assertEquals("Server 101 hero 2", label(R.id.content_choice_role_question_type).getText().toString());
		// Switching back to game 0 drops the server and role chosen for game 1, so the role picker
		// asks for a server again.
		choose(R.id.content_choice_game_question_type, 0);
		assertEquals("Please choose a server first", message(R.id.content_choice_role_question_type));
		// the other game's server and role are no longer chosen
		type(R.id.content_title, "Lost my tank");
		type(R.id.content_body, "It vanished.");
		type(R.id.content_email, "p@tank.test");
		assertEquals("Please choose a server first", submit());
	}

	@Test
	public void submitChecksTheFormThenSendsTheQuestion() throws Exception {
		open(GAME, "", "");
		// With only the game code given, just the game label is filled, once the game list has
		// arrived.
		await(() -> label(R.id.content_choice_game_question_type).getText().toString().equals("Tank Heroes"));
		// The toasts show the check order: title first, then body, then server.
		assertEquals("Please enter a title", submit());
		type(R.id.content_title, "Lost my tank");
		assertEquals("Please describe your question", submit());
		type(R.id.content_body, "It vanished after the last battle.");
		type(R.id.content_email, "p@tank.test");
		assertEquals("Please choose a server first", submit());
		choose(R.id.content_choice_service_question_type, 0);
		choose(R.id.content_choice_role_question_type, 0);
		// A valid form shows no toast when tapped; the result toast only appears once the server
		// replies.
		assertEquals(null, submit());
		await(() -> "Your question was sent".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send the title is emptied and the game picker goes back to "Choose a
		// game".
		assertEquals("", ((BaseEditTextView) view.findViewById(R.id.content_title)).getEditText().getText().toString());
		assertEquals("Choose a game", label(R.id.content_choice_game_question_type).getText().toString());
		// the same question again: the server refuses it
		choose(R.id.content_choice_game_question_type, 0);
		choose(R.id.content_choice_service_question_type, 0);
		choose(R.id.content_choice_role_question_type, 0);
		type(R.id.content_title, "Lost my tank");
		type(R.id.content_body, "It vanished after the last battle.");
		type(R.id.content_email, "p@tank.test");
		submit();
		await(() -> "Your question could not be sent".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void historyButtonOpensThePlayersPastQuestions() throws Exception {
		// The title bar's right view opens WebViewActivity with a URL built from the area "en",
		// uid 777 and the first page (currentPage=0) of 10.
		open(GAME, "1", "1_777_1");
		((BaseTitleView) view.findViewById(R.id.title)).getRightView().performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		String url = "http://127.0.0.1:18080/en/html/cs_questionList.html?uid=777&platform=eu&currentPage=0&pageSize=10";
		assertEquals(url, intent.getStringExtra("url"));
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		// The WebView is the content root's first child; its last loaded URL equals the extra, so
		// the page loads the URL unchanged.
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(web);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
	}

	/** The answers of the form's list tasks: "list", or the failure of the list asked for. */
	private static class ListAnswers implements IPlatCustomServiceGameTypeTask.OnCallBack,
			IPlatCustomServiceServiceTypeTask.OnCallBack, IPlatCustomGameRoleTypeTask.OnCallBack {
		/**
		 * Answers arrive in order; of removes the first one, so each call sees only the answer of
		 * the task it ran.
		 */
		final List<String> got = new ArrayList<>();

		/**
		 * All three OnCallBack interfaces share this method, so a success from any task reads as
		 * "list".
		 */
		public void callBack() {
			got.add("list");
		}

		public void getGameInfoFail() {
			got.add("no games");
		}

		public void getServiceInfoFail() {
			got.add("no servers");
		}

		public void getRoleInfoFail() {
			got.add("no roles");
		}

		/** Runs the task and waits for its answer. */
		String of(AsyncTask<String, Integer, String> task) throws Exception {
			task.execute();
			// Polls until one callback has landed; a task that never calls back keeps this
			// waiting.
			await(() -> !got.isEmpty());
			return got.remove(0);
		}
	}

	@Test
	public void listTasksReportRepliesWithoutTheirListOrNotInJsonAsFailures() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ListAnswers answers = new ListAnswers();
		// the server list answers a games request 1001 without a list; the game list has no
		// server or role list; the Unipay token is plain text, neither JSON nor HTML
		String servers = "http://127.0.0.1:18080/cs/cs_gameServerList.shtml";
		String games = "http://127.0.0.1:18080/cs/cs_gameNameList.shtml";
		String text = "http://127.0.0.1:18080/gameapi_8000?payitem=gem60&openid=p1";
		// Each task reads a URL whose reply lacks its own list, so it ends in its fail callback,
		// never in callBack.
		assertEquals("no games", answers.of(new IPlatCustomServiceGameTypeTask(context, servers, "32", "1", answers)));
		assertEquals("no servers", answers.of(new IPlatCustomServiceServiceTypeTask(context, games, "32", GAME, answers)));
		assertEquals("no roles", answers.of(new IPlatCustomGameRoleTypeTask(context, games, "777", GAME, "1", answers)));
		// A plain-text reply, not JSON, reaches the same fail callbacks.
		assertEquals("no games", answers.of(new IPlatCustomServiceGameTypeTask(context, text, "32", "1", answers)));
		assertEquals("no servers", answers.of(new IPlatCustomServiceServiceTypeTask(context, text, "32", GAME, answers)));
		assertEquals("no roles", answers.of(new IPlatCustomGameRoleTypeTask(context, text, "777", GAME, "1", answers)));
	}

	/** The screen as the caller gets it: Android hands over the result set when finish() is called. */
	public static class ResultAtFinish extends CustomServiceActivity {
		/**
		 * Stays -1 until finish runs, so 4321 can only come from the code set at finish time.
		 */
		int result = -1;

		@Override
		public void finish() {
			// The code is read before super.finish, the moment Android hands the result to the
			// caller.
			result = shadowOf(this).getResultCode();
			super.finish();
		}
	}

	@Test
	public void titleBackAfterThePlatformOpenedTheFormReturns4321() throws Exception {
		// the platform screen without the home tab opens the form for a result and closes on it
		EfunPlatformMainActivity platform = Robolectric.buildActivity(EfunPlatformMainActivity.class,
				new Intent().putExtra("platformStatue", false)).setup().get();
		// With platformStatue false the platform starts the form at once; its intent is retargeted
		// to the subclass so the same extras arrive.
		Intent form = shadowOf(platform).getNextStartedActivity();
		ResultAtFinish screen = Robolectric.buildActivity(ResultAtFinish.class, form.setClass(platform, ResultAtFinish.class)).setup().get();
		((BaseTitleView) screen.findViewById(R.id.title)).getLeftView().performClick();
		// The left title view (back) finishes the form with result code 4321.
		assertEquals(4321, screen.result);
	}
}
