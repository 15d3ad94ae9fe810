/*
 * Opens each tab of the platform screen from the slide-out menu and checks what it shows, against
 * the local game server whose area "sa" endpoints live under SA. setUp starts the server and
 * stores the area and base URL that every screen reads. openTab then sets the logged-in uid and
 * name, builds the screen, opens the menu with toggle, taps the item and idles the looper so the
 * tab's fragment is shown. Tabs are found by fragment tag and asserted visible, and server data is
 * prepared with direct form posts. The last tests build the custom widgets in code and from sparse
 * attribute sets to check their constructors.
 */
package com.talnora.game;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.galnenix.android.efunnm.tank.R;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.game.adapter.GameAdapter;
import com.talnora.game.http.response.bean.RespGameBean;
import com.talnora.game.ui.activity.AppManagerInstalledActivity;
import com.talnora.game.ui.widget.base.BaseAccountInfoLevelBasicView;
import com.talnora.game.ui.widget.base.BaseAccountInfoPlayerInfo;
import com.talnora.game.ui.widget.base.BaseAccountInfoWebView;
import com.talnora.game.ui.widget.base.BaseApkManagerListItemView;
import com.talnora.game.ui.widget.base.BaseAppManagerHomeView;
import com.talnora.game.ui.widget.base.BaseAppManagerInstalledContentView;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseChoiceItemView;
import com.talnora.game.ui.widget.base.BaseDoubleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseEditTextView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseMenuItemView;
import com.talnora.game.ui.widget.base.BaseMultiButtonView;
import com.talnora.game.ui.widget.base.BasePersonalCentralCenterFirstItemView;
import com.talnora.game.ui.widget.base.BasePersonalCentralCenterItemView;
import com.talnora.game.ui.widget.base.BasePersonalCentralLevelBasicView;
import com.talnora.game.ui.widget.base.BaseSingleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseThirdLoginTitleView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.ui.widget.base.BaseWebView;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import gameserver.GameServer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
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

/** The platform screen's tabs, each opened from its menu item, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTabsTest {

	/**
	 * Base URL for area "sa"; endpoints and page URLs below are built on it.
	 */
	private static final String SA = "http://127.0.0.1:18080/sa/";

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		EfunDatabase.saveSimpleInfo(RuntimeEnvironment.getApplication(), "DATA_PLAYER_AREA", "AREA", "sa");
		LoginInfoSaveUtil.getInstanse().setBaseUrl(SA);
	}

	private static String post(String endpoint, String... params) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		// params alternate name and value, so the array must have an even length; an odd one
		// throws on the last params[i + 1].
		for (int i = 0; i < params.length; i += 2) {
			list.add(new BasicNameValuePair(params[i], params[i + 1]));
		}
		return EfunHttpUtil.efunExecutePostRequest(SA + endpoint, list);
	}

	/** The platform screen as the float button opens it for a logged-in player, then a menu item tapped. */
	private static EfunPlatformMainActivity openTab(String uid, String name, int menuItem) {
		LoginInfoSaveUtil.getInstanse().setUid(uid);
		LoginInfoSaveUtil.getInstanse().setUserName(name);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfunPlatformMainActivity.class).putExtra("platformStatue", true);
		EfunPlatformMainActivity platform = Robolectric.buildActivity(EfunPlatformMainActivity.class, intent).setup().get();
		// toggle opens the menu so that its items can be clicked.
		platform.toggle();
		platform.findViewById(menuItem).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return platform;
	}

	private static View tab(EfunPlatformMainActivity platform, String tag) {
		Fragment fragment = platform.getSupportFragmentManager().findFragmentByTag(tag);
		// The assertion message is the tag, which names the tab that was not visible.
		assertTrue(tag, fragment.isVisible());
		return fragment.getView();
	}

	private static View withText(View root, String text) {
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view must carry the text, so a repeated label fails here instead of clicking
		// the wrong view.
		assertEquals(text, 1, found.size());
		return found.get(0);
	}

	@Test
	public void accountTabShowsTheCachedPlayerInfoAndTipsAndChangeAccountLogsOut() throws Exception {
		// The name is varied per run from nanoTime, so each run registers a fresh name.
		String name = "tabs" + System.nanoTime() % 1000000;
		String uid = new JSONObject(post("standard_register.shtml", "userName", name, "password", "pw1", "email", "t@tank.test")).getString("userid");
		// A daily-login reward gives the new account the 10 member experience shown below as
		// 10/100 at level 1.
		post("member_memberReward.shtml", "uid", uid, "awardType", "DAILY_LOGIN");
		View tab = tab(openTab(uid, name, R.id.menu_account_info), "ACCOUNT_INFO");
		BaseAccountInfoPlayerInfo info = (BaseAccountInfoPlayerInfo) tab.findViewById(R.id.account_info_player_info);
		await(() -> name.equals(info.getUserNameValueTV().getText().toString()));
		BaseAccountInfoLevelBasicView member = (BaseAccountInfoLevelBasicView) tab.findViewById(R.id.account_info_memberLevel);
		assertEquals("10/100 LV 1", member.getExperienceBarTV().getText().toString());
		// The bar fills in proportion to the experience: 10 of 100 is a tenth of getEwidth().
		assertEquals(member.getEwidth() / 10f, member.getExperienceBarTV().getCurrentWidth(), 0.01f);
		assertEquals("0", ((BaseAccountInfoLevelBasicView) tab.findViewById(R.id.account_info_medalLevel)).getExperienceBarTV().getText().toString());
		assertEquals("http://127.0.0.1:18080/html/member_tips.html?size=small&language=en_US",
				shadowOf(((BaseAccountInfoWebView) tab.findViewById(R.id.account_info_webview)).getWebView()).getLastLoadedUrl());

		// the reply is cached for this uid: the next open shows the cache without asking
		String cache = EfunDatabase.getSimpleString(tab.getContext(), "platform.db", "DATA_ACCOUNT_INFO");
		// Replacing the name in the stored reply with "cached" tells the two sources apart, since
		// a server reply would carry the real name.
		EfunDatabase.saveSimpleInfo(tab.getContext(), "platform.db", "DATA_ACCOUNT_INFO", cache.replace(name, "cached"));
		EfunPlatformMainActivity platform = openTab(uid, name, R.id.menu_account_info);
		tab = tab(platform, "ACCOUNT_INFO");
		assertEquals("cached", ((BaseAccountInfoPlayerInfo) tab.findViewById(R.id.account_info_player_info)).getUserNameValueTV().getText().toString());

		((BaseAccountInfoPlayerInfo) tab.findViewById(R.id.account_info_player_info)).getChangeAccountIV().performClick();
		// The positive button confirms the account change, which logs out.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", LoginInfoSaveUtil.getInstanse().getUid());
		// Logout clears both the uid and the cached account reply, and the LOGIN tab is then
		// shown.
		assertEquals("", EfunDatabase.getSimpleString(platform, "platform.db", "DATA_ACCOUNT_INFO"));
		tab(platform, "LOGIN");
	}

	@Test
	public void switchingAccountShowsTheNewAccountOnTheAccountTab() throws Exception {
		String other = "next" + System.nanoTime() % 1000000;
		// The account is registered with the YHSA prefix but logged in below with the bare name,
		// and the tab then shows the prefixed name.
		post("standard_register.shtml", "userName", "YHSA" + other, "password", "pw2", "email", "t@tank.test");
		EfunPlatformMainActivity platform = openTab("10000042", "pilot", R.id.menu_account_info);
		BaseAccountInfoPlayerInfo info = (BaseAccountInfoPlayerInfo) tab(platform, "ACCOUNT_INFO").findViewById(R.id.account_info_player_info);
		await(() -> "pilot".equals(info.getUserNameValueTV().getText().toString()));
		info.getChangeAccountIV().performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((BaseInputView) tab(platform, "LOGIN").findViewById(R.id.login_input)).setContentValues(new String[] { other, "pw2" });
		((BaseButtonView) platform.findViewById(R.id.login_by_efun_button)).getButton().performClick();
		// The player-info view found before the switch is reused, so it must be updated in place
		// to the new account once the account tab is shown again.
		await(() -> platform.getSupportFragmentManager().findFragmentByTag("ACCOUNT_INFO").isVisible()
				&& ("YHSA" + other).equals(info.getUserNameValueTV().getText().toString()));
	}

	@Test
	public void systemMessageTabLoadsThePlayersMessagePage() throws Exception {
		View tab = tab(openTab("10000042", "pilot", R.id.menu_system_message), "SYS_MESSAGE");
		// The page URL is built from the base URL, the uid and the area.
		assertEquals(SA + "html/systemMessage.html?uid=10000042&platform=sa",
				shadowOf(((BaseWebView) tab.findViewById(R.id.webview)).getWebView()).getLastLoadedUrl());
	}

	@Test
	public void customServiceTabPreselectsTheRoleAndItsLeftTitleSlidesTheMenu() throws Exception {
		GameToPlatformParamsSaveUtil.getInstanse().setGameCode("hd");
		GameToPlatformParamsSaveUtil.getInstanse().setServerCode("2");
		GameToPlatformParamsSaveUtil.getInstanse().setRoleId("2_10000042_1");
		EfunPlatformMainActivity platform = openTab("10000042", "pilot", R.id.menu_custom_service);
		View tab = tab(platform, "CUSTOM_SERVICE");
		// The saved server and role must be preselected in the role choice, with the label the
		// server gives them.
		await(() -> "Server 2 hero 1".equals(((BaseChoiceItemView) tab.findViewById(R.id.content_choice_role_question_type)).getContentTV().getText().toString()));
		View menu = platform.findViewById(R.id.menu_home);
		// The menu stays hidden until the tab's left title slides it open.
		assertTrue(!menu.isShown());
		((BaseTitleView) tab.findViewById(R.id.title)).getLeftView().performClick();
		assertTrue(menu.isShown());
	}

	@Test
	public void appManagerOpensTheInstalledListWhoseTitleGoesBack() throws Exception {
		EfunPlatformMainActivity platform = openTab("10000042", "pilot", R.id.menu_app_manager);
		View tab = tab(platform, "SYS_APP_MANAGER");
		View[] buttons = ((BaseAppManagerHomeView) tab.findViewById(R.id.menu_app_manager_homeView)).getButtons();
		buttons[1].performClick(); // the unsuccessful-downloads list covers the tab until its title goes back
		// The list is added as the tab's second child, and going back removes it so that one child
		// is left.
		View list = ((ViewGroup) tab).getChildAt(1);
		assertTrue(list.isShown());
		((BaseTitleView) list.findViewById(R.id.title)).getLeftView().performClick();
		assertEquals(1, ((ViewGroup) tab).getChildCount());
		buttons[0].performClick();
		Intent intent = shadowOf(platform).getNextStartedActivity();
		assertEquals(AppManagerInstalledActivity.class.getName(), intent.getComponent().getClassName());
		AppManagerInstalledActivity installed = Robolectric.buildActivity(AppManagerInstalledActivity.class, intent).setup().get();
		// the grid lists the installed packages, this app among them under its own label
		GridView grid = ((BaseAppManagerInstalledContentView) installed.findViewById(R.id.contentView)).getContentGridView();
		ArrayList<String> labels = new ArrayList<String>();
		for (int i = 0; i < grid.getCount(); i++) {
			// Each item view's second child is the app's label.
			labels.add(((TextView) ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(1)).getText().toString());
		}
		// The app's own label must be listed, and no item may have the "not find" label.
		assertTrue(labels.toString(), labels.contains("Tank") && !labels.contains("not find"));
		((BaseTitleView) installed.findViewById(R.id.title)).getLeftView().performClick();
		assertTrue(installed.isFinishing());
	}

	@Test
	public void gameListShowsARowAGameWhoseButtonsShareOnFacebookAndOpenTheStorePage() throws Exception {
		EfunPlatformMainActivity platform = openTab("10000042", "pilot", R.id.menu_home);
		ArrayList<RespGameBean> games = new ArrayList<RespGameBean>();
		for (String game : new String[] { "Tank Heroes", "Sky Wars" }) {
			RespGameBean bean = new RespGameBean();
			bean.parseJsonString2Bean(new JSONObject().put("gameName", game).put("gameDesc", "War of " + game)
					.put("fbPage", "https://fb.example/" + game.length()).put("smallIcon", "https://img.example/i.png")
					.put("androidDownload", "market://details?id=game" + game.length()).toString());
			games.add(bean);
		}
		// Two parsed beans are fed to the adapter directly, so no server list is needed;
		// getView(1) is the second game.
		GameAdapter adapter = new GameAdapter(platform);
		adapter.page(games);
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(1, null, null);
		withText(row, "War of Sky Wars");

		// Reset so that shownToastCount counts only the toast from this share.
		ShadowToast.reset();
		withText(row, "Share").performClick();
		await(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("Shared on Facebook", ShadowToast.getTextOfLatestToast());

		withText(row, "Download").performClick();
		Intent store = shadowOf(platform).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Download opens androidDownload with ACTION_VIEW; "Sky Wars" has 8 characters, hence
		// game8.
		assertEquals("market://details?id=game8", store.getDataString());
	}

	@Test
	public void accountWidgetsBuildInCodeAndWithoutSizesAndInputsWithoutHintsGiveTheirValues() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new BaseAccountInfoLevelBasicView(a); new BaseAccountInfoPlayerInfo(a); new BaseAccountInfoWebView(a);
		new BaseAppManagerHomeView(a); new BaseDoubleUnLineTextView(a); new BaseInputView(a);
		new BaseApkManagerListItemView(a); new BaseButtonView(a); new BaseEditTextView(a); new BaseChoiceItemView(a);
		// An empty attribute set gives no size attributes, so each constructor must build without
		// them.
		AttributeSet noSize = Robolectric.buildAttributeSet().build();
		new BaseButtonView(a, noSize); new BaseAccountInfoLevelBasicView(a, noSize); new BaseAccountInfoPlayerInfo(a, noSize);
		new BaseAccountInfoWebView(a, noSize); new BaseDoubleUnLineTextView(a, noSize); new BaseApkManagerListItemView(a, noSize);
		// Count and sizes are given but no hint attributes, and the input must still hold two
		// values.
		AttributeSet noHints = Robolectric.buildAttributeSet().addAttribute(R.attr.inputNums, "2")
				.addAttribute(R.attr.inputHeight, "@array/PLATFORM_INPUT_ITEM_HEIGHT")
				.addAttribute(R.attr.inputWidth, "@string/efun_platform_width_ratio_8").build();
		assertEquals(2, new BaseInputView(a, noHints).getContentValues().length);
	}

	@Test
	public void menuAndPersonalCentreWidgetsBuildInCodeAndWithoutSizesAndReadTheirTextSize() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new BaseMenuItemView(a); new BasePersonalCentralCenterFirstItemView(a); new BasePersonalCentralCenterItemView(a);
		new BasePersonalCentralLevelBasicView(a); new BaseSingleUnLineTextView(a); new BaseTitleView(a);
		new BaseMultiButtonView(a); new BaseThirdLoginTitleView(a);
		AttributeSet noSize = Robolectric.buildAttributeSet().build();
		new BaseTitleView(a, noSize); new BaseMenuItemView(a, noSize); new BasePersonalCentralCenterItemView(a, noSize);
		new BaseSingleUnLineTextView(a, noSize); new BaseMultiButtonView(a, noSize); new BaseThirdLoginTitleView(a, noSize);
		new BasePersonalCentralLevelBasicView(a, noSize); new BasePersonalCentralCenterFirstItemView(a, noSize);
		// the text size attribute names an integer resource, the size in sp
		AttributeSet textSize = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.pesonalCentralCententInfoCenterLeftTextSize, "@android:integer/config_shortAnimTime").build();
		// The expected pixel size is the integer times scaledDensity; the 0.5 tolerance allows for
		// rounding.
		TextView text = (TextView) ((ViewGroup) new BasePersonalCentralCenterItemView(a, textSize).getChildAt(0)).getChildAt(0);
		assertEquals(a.getResources().getInteger(android.R.integer.config_shortAnimTime) * a.getResources().getDisplayMetrics().scaledDensity,
				text.getTextSize(), 0.5f);
	}

	@Test
	public void customServiceTabSendsNoServerOrRoleOfTheGamePickedBefore() throws Exception {
		GameToPlatformParamsSaveUtil.getInstanse().setGameCode("hd");
		GameToPlatformParamsSaveUtil.getInstanse().setServerCode("2");
		GameToPlatformParamsSaveUtil.getInstanse().setRoleId("2_10000042_1");
		View tab = tab(openTab("10000042", "pilot", R.id.menu_custom_service), "CUSTOM_SERVICE");
		await(() -> "Server 2 hero 1".equals(((BaseChoiceItemView) tab.findViewById(R.id.content_choice_role_question_type)).getContentTV().getText().toString()));
		((BaseChoiceItemView) tab.findViewById(R.id.content_choice_game_question_type)).getContentTV().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Sky Wars
		((BaseEditTextView) tab.findViewById(R.id.content_title)).getEditText().setText("Lost my tank");
		((BaseEditTextView) tab.findViewById(R.id.content_body)).getEditText().setText("It vanished.");
		((BaseEditTextView) tab.findViewById(R.id.content_email)).getEditText().setText("p@tank.test");
		ShadowToast.reset();
		((BaseMultiButtonView) tab.findViewById(R.id.bottom_button)).getButtons()[0].performClick();
		// Choosing another game drops the preselected server and role, so sending asks for a
		// server first.
		assertEquals("Please choose a server first", ShadowToast.getTextOfLatestToast());
	}
}
