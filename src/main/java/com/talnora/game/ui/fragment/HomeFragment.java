/*
 * Builds the platform home screen: a title bar, an action bar that opens customer service or the
 * recharge page, and web views for the shop, gifts and game list. initDatas runs at the end of
 * onCreateView and uses the host activity's static platform state and the logged-in user to decide
 * whether to show the recharge button and load or reload the shop. The recharge URL is assembled
 * from the game parameters held in GameToPlatformParamsSaveUtil and signed with an MD5 hash. Home
 * data requests go through IPlatController, whose response reaches requstFromService through the
 * inherited observer.
 */
package com.talnora.game.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnora.ads.call.EfunGoogleAnalytics;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.game.EfunPlatformMainActivity;
import com.talnora.game.adapter.GameAdapter;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqAppInfoBean;
import com.talnora.game.http.response.bean.RespAppInfoBean;
import com.talnora.game.http.response.bean.RespGameBean;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.interfaces.OnActionAfterLogin;
import com.talnora.game.ui.activity.CustomServiceActivity;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.CustomSummaryItemView;
import com.talnora.game.ui.widget.CustomViewPager;
import com.talnora.game.ui.widget.base.BaseActionBarView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.ui.widget.base.BaseWebView;
import com.talnora.game.ui.widget.list.PullToRefreshListView;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.GetSystemConfigUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.ArrayList;

/**
 * 首页
 *
 */
public class HomeFragment extends BaseFragment  {
	private LinearLayout mPlatformSummaryLayout, mGifts, mGameLayout,
			mShopLayout;
	private PullToRefreshListView mPullListView;
	private GameAdapter mGameAdapter;

	private BaseActionBarView mHomeActionBar, mGiftsActionBar;

	private CustomViewPager mViewPager;
	private BaseWebView mShopWeb, mGameWeb, mFreeGifts, mMedalGifts, mMyGifts,
			mLastGiftsWeb;

	private String mUid = null, mUname = null, oldUid = null;

	private LinearLayout mLastHomeLayout;
	private CustomSummaryItemView mSummaryNewsItem, mSummaryRaidersItem;
	private CustomLoadingView mLoadingView;

	private String localData;

	private View[] navView;
	private View v;

	// 是否初始化物品充值页
	private boolean isInitShops;
	// 是否初始化礼物页
	private boolean isInitGifts;

	private IPlatController controller;
	private Request mRequest;

	private boolean isPhone;
	/**
	 * These status arrays are passed to the action bar together with the item-click and self-click
	 * listeners.
	 */
	private int[] mNoHomeActionChangeStatus = new int[] { 1, 0 },
			mHomeCurrentStatus = new int[] { 0, 1 },
			mNoGiftsActionChangeStatus = new int[] { 0, 0, 0 },
			mGiftsCurrentStatus = new int[] { 0, 1, 1 };

	private TelephonyManager tm;

	public HomeFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// isPhone picks the larger picture size in requestHomeData and the phone variants of the
		// gift and game-list URLs.
		if (EfunScreenUtil.getInStance(getActivity()).isPhone(mContext)) {
			isPhone = true;
		}
		this.tm = (TelephonyManager) mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext,
				"efun_platform_home"), container, false);
		// 拦截当前fragment的点击事件，不向后传递
		v.setOnTouchListener(new IPlatOnTouchListener());
		// view页面获取
		mBaseTitleView = (BaseTitleView) v.findViewById(getResId("title"));
		mTitleRightView = mBaseTitleView.getRightView();
		if (mTitleRightView != null) {
			mTitleRightView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 反向传递点击事件，回到游戏中
					EfunGoogleAnalytics.trackEvent("Button", "Clicked", "回到遊戲");
					// Finishing the host activity leaves the platform screens and returns to the
					// game.
					getActivity().finish();
				}
			});
		}

		// 打开或关闭左侧菜单
		mTitleLeftView = mBaseTitleView.getLeftView();
		if (mTitleLeftView != null) {
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opening or closing the side menu is handled by the host activity.
					mOnToggleListener.toggle();
				}
			});
		}

		mShopWeb = (BaseWebView) v.findViewById(getResId("webview_shop"));
		mShopLayout = (LinearLayout) v.findViewById(getResId("action_shop_layout"));
		mHomeActionBar = (BaseActionBarView) v.findViewById(getResId("action_bar_home"));
		navView = mHomeActionBar.getButtons();
		// The recharge button starts hidden; initDatas decides later whether to show it.
		navView[1].setVisibility(View.INVISIBLE);
		// The click listener and the self-click listener both call initActionsHomeLayout, so the
		// same handling runs in both cases.
		mHomeActionBar.setOnActionBarItemClickListener(
				new BaseActionBarView.OnActionBarItemClickListener() {

					@Override
					public void onItemClick(int itemClick) {
						initActionsHomeLayout(itemClick);
					}

				}, mNoHomeActionChangeStatus);

		mHomeActionBar.setOnActionBarItemSelftClickListener(
				new BaseActionBarView.OnActionBarItemSelftClickListener() {

					@Override
					public void onItemClickSelf(int itemClick) {
						initActionsHomeLayout(itemClick);
					}

				}, mHomeCurrentStatus);

		// 初始化当前页面数据
		initDatas();
		// initDatas runs only after navView has been assigned, because it changes the visibility
		// of navView[1] and may click it.
		return v;
	}

	/**
	 * 请求首页数据
	 */
	private void requestHomeData(boolean hasLoading) {
		// The player area stored in the local database selects the platform value that goes into
		// the request.
		String playerArea = EfunDatabase.getSimpleString(this.mContext,
				"DATA_PLAYER_AREA", "AREA");
		String platform = EfunPlayAreasChoiceUtils.getPlatform(mContext,
				playerArea);
		String picSize = "small";
		if (isPhone) {
			picSize = "large";
		}
		ReqAppInfoBean bean = new ReqAppInfoBean(platform, picSize);
		bean.setPartner("");
		mRequest = new Request(mContext);
		mRequest.setRequestType(3);
		mRequest.setRequestBean(bean);
		// The response is delivered to mObserver, which forwards its status to requstFromService.
		controller = new IPlatController(mRequest, mObserver);
		// With hasLoading true, the request runs with mLoadingView passed to execute; otherwise it
		// runs with no loading view.
		if (hasLoading) {
			controller.execute(mLoadingView);
		} else {
			controller.execute();
		}
	}

	/**
	 * 隐藏上一个显示的界面
	 */
	private void controllLastLayout() {
		if (mLastHomeLayout != null) {
			mLastHomeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化界面选择事件
	 * 
	 * @param itemClick
	 */
	private void initActionsHomeLayout(int itemClick) {
		// For item 1 with a logged-in user: when oldUid is null or equal to mUid, the shop layout
		// is shown and loaded only if it has not been loaded yet. When the user changed, for
		// example oldUid "a" and mUid "b", the page is reloaded with fresh credentials and the
		// layout visibility is left as it is.
		switch (itemClick) {
		case 0:
			// 选中客服
			EfunGoogleAnalytics.trackEvent("Button", "Clicked", "客服");
			Intent intent = new Intent(mContext, CustomServiceActivity.class);
			startActivity(intent);
			break;
		case 1:
			// 选中儲值中心
			if (mOnToggleListener.hasLogin()) {
				EfunGoogleAnalytics.trackEvent("Button", "Clicked", "儲值");
				if (oldUid == null || oldUid.equals(mUid)) {
					controllLastLayout();
					mShopLayout.setVisibility(View.VISIBLE);
					mLastHomeLayout = mShopLayout;
					if (!isInitShops) {
						mUid = LoginInfoSaveUtil.getInstanse().getUid();
						mUname = LoginInfoSaveUtil.getInstanse().getUserName();
						initShop();
					}
				} else {
					mUid = LoginInfoSaveUtil.getInstanse().getUid();
					mUname = LoginInfoSaveUtil.getInstanse().getUserName();
					initShop();
				}
			} else {
				// 跳转到登录界面
				mOnToggleListener.toggle(0, 5, new OnActionAfterLogin() {

							@Override
							public void onAction(String uid) {
								// 首先获取userId来源
								mUid = uid;
								mUname = LoginInfoSaveUtil.getInstanse()
										.getUserName();
								EfunGoogleAnalytics.trackEvent("Button",
										"Clicked", "儲值");
								initActionsHomeLayout(itemClick);
								initShop();
							}

						});
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化界面选择事件
	 * 
	 * @param itemClick
	 */
	private void initActionsGiftsLayout(int itemClick) {
		// 回收上一界面资源
		if (mLastGiftsWeb != null) {
			mLastGiftsWeb.setVisibility(View.GONE);
		}
		switch (itemClick) {
		case 0:
			// 选中免费礼物
			mFreeGifts.setVisibility(View.VISIBLE);
			mLastGiftsWeb = mFreeGifts;
			break;
		case 1:
			// 选中勳章礼物
			mMedalGifts.setVisibility(View.VISIBLE);
			mLastGiftsWeb = mMedalGifts;
			break;
		case 2:
			// 选中我的礼物
			mMyGifts.setVisibility(View.VISIBLE);
			mLastGiftsWeb = mMyGifts;

			break;
		default:
			break;
		}
	}

	private ArrayList<RespGameBean> getList() {
		// Returns five default-constructed beans with no data.
		ArrayList<RespGameBean> list = new ArrayList<RespGameBean>();
		for (int i = 0; i < 5; i++) {
			RespGameBean bean = new RespGameBean();
			list.add(bean);
		}
		return list;
	}

	@Override
	public void updateUI() {
		System.out.println("由Activity传输过来的信息");
	}

	@Override
	public void requstFromService(int reqType) {
		// A status of -1 parses the cached localData. Any other status reads the controller's
		// response, toasts on the TIMEOUNT or ERROR codes, and otherwise stores the raw JSON in
		// platform.db under DATA_HOME.
		if (reqType == -1) {
			RespAppInfoBean bean = new RespAppInfoBean();
			bean.parseJsonString2Bean(localData);

		} else {
			RespAppInfoBean bean = (RespAppInfoBean) controller.getResponse()
					.getBaseResponseBean();
			if (bean.getEfunCode().equals("TIMEOUNT")) {
				toast("toast_timeout");
			} else if (bean.getEfunCode().equals("ERROR")) {
				toast("toast_error");
			} else {
				EfunDatabase.saveSimpleInfo(mContext, "platform.db",
						"DATA_HOME", bean.getResponseJson2String());
			}
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The view pager task is stopped while the fragment is hidden and started again when it is
		// shown.
		if (hidden) {
			if (mViewPager != null) {
				mViewPager.showdownTask();
			}

		} else {
			if (mViewPager != null) {
				mViewPager.startTask();
			}

		}
	}

	/**
	 * 页面加载
	 */
	private void initGifts() {
		// Both uid and user name are required; if either is missing, no page loads and isInitGifts
		// stays false.
		if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(mUname)) {
			return;
		}
		// 免费礼物页
		String url = giftsPage(mUname, mUid) + "&giftIndex=0";
		Log.i("efun", "url=giftIndex=0==>" + url);
		mFreeGifts.loadUrl(url);
		// 勳章礼物页
		url = giftsPage(mUname, mUid) + "&giftIndex=1";
		Log.i("efun", "url=giftIndex=1==>" + url);
		mMedalGifts.loadUrl(url);
		// 我的礼物页
		url = giftsPage(mUname, mUid) + "&giftIndex=2";
		Log.i("efun", "url=giftIndex=2==>" + url);
		mMyGifts.loadUrl(url);
		isInitGifts = true;
	}

	/**
	 * 初始化商店
	 */
	private void initShop() {
		// With no uid or user name, nothing is loaded and isInitShops stays false, so a later
		// selection of the recharge item tries to load the page again.
		if (TextUtils.isEmpty(mUid) || TextUtils.isEmpty(mUname)) {
			return;
		}
		// 充值页
		String url = rechargePage(mUname, mUid);
		mShopWeb.loadUrl(url);
		isInitShops = true;
	}

	/**
	 * 初始化游戏
	 */
	private void initGameList() {
		// 游戏列表页
		String url;
		// The phone or tablet list URL is chosen by isPhone, and userId is sent empty when no user
		// is known.
		if (isPhone) {
			url = getString(EfunResourceUtil.findStringIdByName(mContext,
					"efun_platform_url_phone_gamelist"))
					+ "?"
					+ "fromType"
					+ "=app&"
					+ "userId"
					+ "="
					+ (TextUtils.isEmpty(mUid) ? "" : mUid)
					+ "&"
					+ "version" + "=android";
		} else {
			url = getString(EfunResourceUtil.findStringIdByName(mContext,
					"efun_platform_url_ipad_gamelist"))
					+ "?"
					+ "fromType"
					+ "=app&"
					+ "userId"
					+ "="
					+ (TextUtils.isEmpty(mUid) ? "" : mUid)
					+ "&"
					+ "version" + "=android";
		}
		mGameWeb.loadUrl(url);
	}

	/**
	 * 礼物跳转页面拼接地址
	 * 
	 * @param uname
	 * @param uid
	 */
	private String giftsPage(String uname, String uid) {
		String url;

		if (isPhone) {
			url = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_url_gifts_phone")
					+ "?"
					+ "fromType"
					+ "=app&"
					+ "uid"
					+ "="
					+ uid
					+ "&"
					+ "userName"
					+ "="
					+ uname
					+ "&"
					+ "language"
					+ "="
					+ GetSystemConfigUtil.getPhoneLanguage(mContext);
		} else {
			url = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_gifts_ipad")
					+ "?"
					+ "fromType"
					+ "=app&"
					+ "uid"
					+ "="
					+ uid
					+ "&"
					+ "userName"
					+ "="
					+ uname
					+ "&"
					+ "language"
					+ "="
					+ GetSystemConfigUtil.getPhoneLanguage(mContext);
		}
		return url;
	}

	/**
	 * 充值跳转页面拼接地址
	 * 
	 * @param uname
	 * @param uid
	 */
	private String rechargePage(String uname, String uid) {
		String url = null;
		String playerArea = EfunDatabase.getSimpleString(this.mContext,
				"DATA_PLAYER_AREA", "AREA");
		// 根据地区判断充值的网址
		String payUrl = EfunPlayAreasChoiceUtils.getRechargeUrl(this.mContext,
				playerArea);
		String payFrom;
		// payFrom falls back to "efun" both when the resource lookup throws and when it returns an
		// empty string.
		try {
			payFrom = EfunResourceUtil.findStringByName(mContext,
					"efunChannelPayForm");
			if (TextUtils.isEmpty(payFrom)) {
				payFrom = "efun";
			}
		} catch (Exception e) {
			payFrom = "efun";
		}
		String payType = EfunResourceUtil.findStringByName(mContext,
				"efun_platform_recharge_params_paytype");
		// The same time value goes into both the hash and the time parameter, so the two always
		// match.
		long time = System.currentTimeMillis();
		String key = EfunResourceUtil.findStringByName(mContext,
				"efun_platform_recharge_params_passwordkey");
		// The hash input is gameCode, serverCode, efunLevel, creditId, uid, payFrom, time and key
		// joined in that order. The key appears only in the hash, while roleId and remark are sent
		// but not hashed.
		String md5Str = EfunStringUtil
				.toMd5(GameToPlatformParamsSaveUtil.getInstanse().getGameCode()
						+ GameToPlatformParamsSaveUtil.getInstanse()
								.getServerCode()
						+ GameToPlatformParamsSaveUtil.getInstanse()
								.getEfunLevel()
						+ GameToPlatformParamsSaveUtil.getInstanse()
								.getCreditId() + uid + payFrom + time + key,
						true);
		// Besides the signed fields, the URL carries the language, the network operator and line
		// number from TelephonyManager, and the device model.
		url = payUrl
				+ "payForward_toPayByPlatform.shtml"
				+ "?gameCode="
				+ GameToPlatformParamsSaveUtil.getInstanse().getGameCode()
				+ "&serverCode="
				+ GameToPlatformParamsSaveUtil.getInstanse().getServerCode()
				+ "&efunLevel="
				+ GameToPlatformParamsSaveUtil.getInstanse().getEfunLevel()
				+ "&roleId="
				+ GameToPlatformParamsSaveUtil.getInstanse().getRoleId()
				+ "&creditId="
				+ GameToPlatformParamsSaveUtil.getInstanse().getCreditId()
				+ "&userId=" + uid + "&payFrom=" + payFrom + "&payType="
				+ payType + "&time=" + time + "&md5Str=" + md5Str + "&remark="
				+ GameToPlatformParamsSaveUtil.getInstanse().getRemark()
				+ "&language=" + GetSystemConfigUtil.getPhoneLanguage(mContext)
				+ "&simOperator=" + tm.getNetworkOperator() + "&phoneNumber="
				+ tm.getLine1Number() + "&phoneModel=" + Build.MODEL;

		EfunLogUtil.logI("efun", "储值url:" + url);
		Log.d("efun", "sarechin:" + url);
		return url;
	}

	/**
	 * 初始化数据，在onCreateView中调用
	 */
	@Override
	public void initDatas() {
		// Resetting isInitShops means a later selection of the recharge item loads the shop page
		// again.
		isInitShops = false;
		mUid = LoginInfoSaveUtil.getInstanse().getUid();
		mUname = LoginInfoSaveUtil.getInstanse().getUserName();

		// When the platform status is true, the recharge button is shown. The shop reloads if the
		// user changed since the last call; if not, and the screen was not opened from the
		// platform, a click on the recharge button is simulated and a toast is shown. Otherwise
		// the button is hidden and the shop loads directly.
		if (EfunPlatformMainActivity.getPlatformStatue()) {
			navView[1].setVisibility(View.VISIBLE);
			if (oldUid != null && !oldUid.equals(mUid)) {
					initShop();
			}else{
				if(!EfunPlatformMainActivity.getIsFromPlatform()){
					navView[1].performClick();
					toast("toast_recharge_button_load_view");
				}
			}
		}else{
			navView[1].setVisibility(View.INVISIBLE);
			initShop();
		}
		// oldUid is kept for the next initDatas call and for the user-change check in
		// initActionsHomeLayout.
		oldUid = mUid;

	}

	/**
	 * Returns the action bar buttons, where index 1 is the recharge button.
	 */
	public View[] getViews() {
		return this.navView;
	}

}
