/*
 * Hosts a sliding layout whose left side is a tab menu and whose center shows one tab fragment at
 * a time. switcerFragment shows and hides the tab fragments, so tabs that were already added keep
 * their state. onCreate reads the stored uid and user name to set the static login flag. If the
 * platformStatue extra is true, it then builds the tab fragments with the home tab shown;
 * otherwise it opens CustomServiceActivity and finishes once that returns. Menu clicks and the
 * OnToggleListener calls go through toggle and toggleAfterLogin; when the three-argument toggle
 * finds no login, it shows the login tab and remembers the wanted tab in loginFrom, which the
 * login broadcast later opens. The Facebook plugin and the analytics session start in onCreate and
 * end in onDestroy, with lifecycle callbacks forwarded in between.
 */
package com.talnora.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.ads.call.EfunGoogleAnalytics;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.facebook.share.self.FacebookSelfPluginImpl;
import com.talnora.game.contants.Constants;
import com.talnora.game.interfaces.OnActionAfterLogin;
import com.talnora.game.interfaces.OnIBindListener;
import com.talnora.game.interfaces.OnToggleListener;
import com.talnora.game.ui.activity.CustomServiceActivity;
import com.talnora.game.ui.fragment.AccountInfoFragment;
import com.talnora.game.ui.fragment.AppManagerFragment;
import com.talnora.game.ui.fragment.BaseFragment;
import com.talnora.game.ui.fragment.CustomServiceFragment;
import com.talnora.game.ui.fragment.HomeFragment;
import com.talnora.game.ui.fragment.LoginFragment;
import com.talnora.game.ui.fragment.SysMessageFragment;
import com.talnora.os.ui.view.ChildContent;
import com.talnora.game.ui.widget.sliding.SlidingFrameLayout;
import com.talnora.game.utils.LoginInfoSaveUtil;

/**
 * 首頁
 */
public class EfunPlatformMainActivity extends FragmentActivity implements
		View.OnClickListener, OnToggleListener {
	private SlidingFrameLayout mSlingLayout;// 滑動視圖
	private Fragment mainHomeFgt, mainAppManagerFgt, mainAccountInfoFgt,
			mainCustomServiceFgt, mainSysMsgFgt, mainLoginFgt;// 遊戲首頁 /
																// 應用管理中心
																// /賬戶信息/客服與幫助中心/系統信息
	private LinearLayout menuHomeLayout, menuAppManagerLayout,
			menuAccountInfoLayout, menuCustomServiceLayout,
			menuSystemMessageLayout;// 首頁,應用管理中心,賬戶信息,客服與幫助中心,系統信息按鈕

	/**
	 * Tab now shown; switcerFragment changes tabs only while this one is visible, and the login
	 * receiver reloads it.
	 */
	private Fragment currentFragment;
	/**
	 * Kept as a field, but a new transaction is begun for each switch, since a committed
	 * transaction can't be committed again.
	 */
	private FragmentTransaction ft;
	/**
	 * Set in initPager; switcerFragment needs it, so tabs can only be switched after initPager has
	 * run.
	 */
	private FragmentManager manager;

	private ChildContent TabContent;// HOME的内容區域

	/**
	 * Account id for this session, filled from stored login info in onCreate or by the login
	 * broadcast; null until one of them sets it.
	 */
	private String uid = null;
	private String oldUid = null;
	/**
	 * Static, so the flag outlives this activity and can be changed from elsewhere through
	 * setHasLogin; onCreate overwrites it from the stored uid.
	 */
	private static boolean hasLogin = false;// 判斷是否登入,登陸成功為true,未登陸為false
	private static String fromType;// 判斷具體哪個平台登入
	private String userName = null;
	private String playerUid;
	/**
	 * Menu action that was asked for when a login was needed; the login receiver passes it to
	 * toggleAfterLogin.
	 */
	private int loginFrom = 0;
	/**
	 * Empty until a login broadcast arrives; onCreate fills userName, not this field.
	 */
	private String uname = "";
	/**
	 * True when no uid was stored at start, false when a stored uid was found.
	 */
	private static boolean isFromPlatform;
	private static String gameCode;
	/**
	 * Comes from the intent extra and decides in onCreate whether tabs are built at all.
	 */
	private static boolean platformStatue = false;

	/**
	 * Last attached fragment that implements OnIBindListener; for any other fragment, the failed
	 * cast leaves the previous value in place.
	 */
	private OnIBindListener mIBindListener;
	/**
	 * Callback waiting for a login; the receiver runs it once with the new uid.
	 */
	private OnActionAfterLogin mOnActionAfterLogin;

	/**
	 * LoginFragment's broadcast after a login: shows the tab asked for, has it load its data again
	 * for the new account, and runs the stored action.
	 */
	private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hasLogin = true;
			// Takes the new account from LoginInfoSaveUtil, not from the broadcast intent.
			uid = LoginInfoSaveUtil.getInstanse().getUid();
			uname = LoginInfoSaveUtil.getInstanse().getUserName();
			toggleAfterLogin(loginFrom);
			// A tab shown again keeps its views; one added now loads in its onCreateView.
			if (currentFragment.getView() != null) {
				((BaseFragment) currentFragment).initDatas();
			}
			// Cleared after it runs, so a later login doesn't run it again.
			if (mOnActionAfterLogin != null) {
				mOnActionAfterLogin.onAction(uid);
				mOnActionAfterLogin = null;
			}
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looks up the tracking id by resource name, logs it, and starts the analytics session
		// with it.
		String trackingId = EfunResourceUtil.findStringByName(this,
				"efunGoogleAnalyticsTrackingId");
		EfunLogUtil.logI("efun", "efunGoogleAnalyticsTrackingId" + trackingId);
		EfunGoogleAnalytics.startNewSession(this, trackingId);
		FacebookSelfPluginImpl.getInstance().onCreate(savedInstanceState, this);
		EfunLogUtil.enableInfo(false);
        Intent intent = getIntent();
        playerUid = LoginInfoSaveUtil.getInstanse().getUid();
        userName = LoginInfoSaveUtil.getInstanse().getUserName();
        // A missing extra counts as false, which leads to CustomServiceActivity below instead of
        // the tabs.
        platformStatue = intent.getBooleanExtra("platformStatue", false);
        setContentView(EfunResourceUtil.findLayoutIdByName(this, "efun_platform_activity_main"));
		// TabContent is the center pane; every tab fragment goes into its getLayoutId container.
		TabContent = new ChildContent(this, 854754);

		mSlingLayout = (SlidingFrameLayout) findViewById(EfunResourceUtil.findViewIdByName(this, "mSlidingLayout"));
		EfunScreenUtil screen = EfunScreenUtil.getInStance(this);
		int devicePxWidth = screen.getPxWidth();
		// The menu opens to three quarters of the screen width: on a 1080 px screen, 1080 - 270 =
		// 810 px.
		int algin = devicePxWidth - devicePxWidth / 4;
		mSlingLayout.setAlignScreenWidth(algin);
		View menuView = LayoutInflater.from(this).inflate(EfunResourceUtil.findLayoutIdByName(this, "efun_platform_menu"), null);
		mSlingLayout.setLeftView(menuView);
		init(menuView);
		// Registered before any tab can start a login, and unregistered in onDestroy.
		registerReceiver(mLoginReceiver, new IntentFilter(Constants.ToggleAction));
		mSlingLayout.setCenterView(TabContent);

		// 本地存儲的uid
		if (!playerUid.equals("")) {
			// Writes the stored values back to LoginInfoSaveUtil and marks the session as logged
			// in; oldUid keeps the uid the activity started with.
			LoginInfoSaveUtil.getInstanse().setUid(playerUid);
			LoginInfoSaveUtil.getInstanse().setUserName(userName);
			hasLogin = true;
			isFromPlatform = false;
			uid = playerUid;
			oldUid = uid;
		} else {
			hasLogin = false;
			isFromPlatform = true;
		}
        // When this is false, the activity only shows CustomServiceActivity and closes when that
        // returns (see onActivityResult).
        if(platformStatue){
            initPager(TabContent);
        }else{
            Intent it = new Intent(EfunPlatformMainActivity.this, CustomServiceActivity.class);
            startActivityForResult(it, 1234);
        }
	}

	/**
	 * Looks up the five menu rows in the inflated menu and makes this activity their click
	 * handler; onClick tells them apart by reference.
	 */
	private void init(View menuView) {
		menuHomeLayout = (LinearLayout) menuView.findViewById(EfunResourceUtil.findViewIdByName(this, "menu_home"));
		menuAppManagerLayout = (LinearLayout) menuView.findViewById(EfunResourceUtil.findViewIdByName(this, "menu_app_manager"));
		menuAccountInfoLayout = (LinearLayout) menuView.findViewById(EfunResourceUtil.findViewIdByName(this, "menu_account_info"));
		menuCustomServiceLayout = (LinearLayout) menuView.findViewById(EfunResourceUtil.findViewIdByName(this, "menu_custom_service"));
		menuSystemMessageLayout = (LinearLayout) menuView.findViewById(EfunResourceUtil.findViewIdByName(this, "menu_system_message"));
		menuHomeLayout.setOnClickListener(this);
		menuAppManagerLayout.setOnClickListener(this);
		menuAccountInfoLayout.setOnClickListener(this);
		menuCustomServiceLayout.setOnClickListener(this);
		menuSystemMessageLayout.setOnClickListener(this);
	}

	/**
	 * 初始化 home
	 */
	private void initPager(ChildContent TabContent) {
		// Each tab fragment is created once and kept, so a switch shows or hides the same instance
		// instead of making a new one.
		mainHomeFgt = new HomeFragment();
		mainLoginFgt = new LoginFragment();
		mainAppManagerFgt = new AppManagerFragment();
		mainAccountInfoFgt = new AccountInfoFragment();
		mainCustomServiceFgt = new CustomServiceFragment();
		mainSysMsgFgt = new SysMessageFragment();

		currentFragment = mainHomeFgt;
		manager = getSupportFragmentManager();
		ft = manager.beginTransaction();
		// Home is put in with replace and tag HOME; the other tabs are added later by
		// switcerFragment.
		ft.replace(TabContent.getLayoutId(), mainHomeFgt, "HOME");
		ft.commitAllowingStateLoss();
	}

	/**
	 * 切换页面
	 */
	public void switcerFragment(Fragment fgt, String tag) {
		// Does nothing when the requested tab is already the current one.
		if (currentFragment != fgt) {
			ft = manager.beginTransaction();
			// Switches only while the current tab is visible; otherwise the call is dropped and
			// currentFragment stays as it is.
			if (currentFragment.isVisible()) {
				// On a tab's first visit, its tag goes into its arguments under "tags" and the
				// fragment is added to the center container; later visits just show it.
				if (!fgt.isAdded()) {
					Bundle bundle = new Bundle();
					bundle.putString("tags", tag);
					fgt.setArguments(bundle);
					ft.add(TabContent.getLayoutId(), fgt, tag);
				} else {
					ft.show(fgt);
				}
				// The old tab is hidden rather than removed, so its views and data are still there
				// when it is shown again.
				ft.hide(currentFragment);
				ft.commitAllowingStateLoss();
				currentFragment = fgt;
			}
		}
	}

	/** A menu item shows its tab and closes the menu. */
	@Override
	public void onClick(View v) {
		if (v == menuHomeLayout) {
			toggle(Constants.MenuAction.MENU_HOME);
		} else if (v == menuAppManagerLayout) {
			toggle(Constants.MenuAction.MENU_APP_MANAGER);
		} else if (v == menuAccountInfoLayout) {
			// Only the account row goes through the login check; the other rows open their tab
			// directly.
			toggle(Constants.MenuAction.MENU_ACCOUNT_INFO, 0, null);
		} else if (v == menuCustomServiceLayout) {
			toggle(Constants.MenuAction.MENU_CUSTOM_SERVICE);
		} else if (v == menuSystemMessageLayout) {
			toggle(Constants.MenuAction.MENU_SYS_MESSAGE);
		}
		mSlingLayout.toggle();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// The cast throws for a fragment that doesn't implement OnIBindListener, and the empty
			// catch keeps the earlier listener.
			mIBindListener = (OnIBindListener) fragment;
		} catch (Exception e) {
		}
		super.onAttachFragment(fragment);
	}

	/**
	 * 滑动按钮
	 */
	@Override
	public void toggle() {
		mSlingLayout.toggle();
	}

	/**
	 * 带参数的滑动按钮
	 */
	@Override
	public void toggle(int menuParam) {
		// The one-argument form opens the tab without checking for a login.
		toggleAfterLogin(menuParam);
	}

	@Override
	public void toggle(int menuParam, int requestCode,
			OnActionAfterLogin action) {
		// When logged in, opens the tab at once. Otherwise shows the login tab and keeps both the
		// action and the wanted tab for the login receiver.
		if (hasLogin) {
			toggleAfterLogin(menuParam);
		} else {
			mOnActionAfterLogin = action;
			switcerFragment(mainLoginFgt, "LOGIN");
			loginFrom = menuParam;
		}
	}

	/**
	 * 登入成功之後按鈕的逻辑
	 */
	private void toggleAfterLogin(int menuParam) {
		// Maps a MenuAction constant to its fragment and tag; any other value does nothing.
		switch (menuParam) {
		case Constants.MenuAction.MENU_HOME:
			switcerFragment(mainHomeFgt, "HOME");
			break;
		case Constants.MenuAction.MENU_APP_MANAGER:
			switcerFragment(mainAppManagerFgt, "SYS_APP_MANAGER");
			break;
		case Constants.MenuAction.MENU_ACCOUNT_INFO:
			switcerFragment(mainAccountInfoFgt, "ACCOUNT_INFO");
			break;
		case Constants.MenuAction.MENU_CUSTOM_SERVICE:
			switcerFragment(mainCustomServiceFgt, "CUSTOM_SERVICE");
			break;
		case Constants.MenuAction.MENU_SYS_MESSAGE:
			switcerFragment(mainSysMsgFgt, "SYS_MESSAGE");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean hasLogin() {
		return hasLogin;
	}

	@Override
	public String getUid() {
		return uid;
	}

	/**
	 * Static, so it changes the flag for every instance, including what the next activity's
	 * hasLogin() returns until its onCreate sets the flag again.
	 */
	public static void setHasLogin(boolean hasLogin) {
		EfunPlatformMainActivity.hasLogin = hasLogin;
	}

	public static boolean getIsFromPlatform() {
		return isFromPlatform;
	}

	public static String getFromType() {
		return fromType;
	}

	public static boolean getPlatformStatue() {
		return platformStatue;
	}

	@Override
	public String[] getUidAndName() {
		// uname stays empty until a login broadcast, even when uid came from stored data in
		// onCreate.
		return new String[] { uid, uname };
	}

	@Override
	public void onStop() {
		super.onStop();
		FacebookSelfPluginImpl.getInstance().onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code onCreate uses for CustomServiceActivity, so its return closes
        // this activity; every result is still passed to the Facebook plugin.
        if(requestCode == 1234){
            finish();
        }
		FacebookSelfPluginImpl.getInstance().onActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FacebookSelfPluginImpl.getInstance().onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(mLoginReceiver);
		FacebookSelfPluginImpl.getInstance().logout();
		EfunGoogleAnalytics.stopSession();
	}
}
