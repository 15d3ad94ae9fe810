/*
 * Singleton entry point the game calls for login, the float button, payments, the official site
 * and the community. Most methods hand off to other managers or to
 * com.talnora.us.entrance.EfunPlatform. The float-view pause and destroy calls reuse the activity
 * remembered by efunAds, efunCreateFloatView or efunResumeFloatView, so one of those must run
 * first. Login sets up Controls before starting PageContainer.
 */
package com.talnora.tc.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Controls;
import com.talnora.game.entrance.EfunPlatformFloatViewManager;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.BillingView;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.Area;
import com.talnora.us.google.BillingActivity;

/**
 * Entry of the TW build's SDK, the twin of com.talnora.us.entrance.EfunPlatform: login screens,
 * float button, Google and web pay, the official site and the Facebook invite community. The
 * player area is "jp" (Japan and Taiwan).
 */
public class EfunPlatform {

	private EfunPlatform() {}

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static EfunPlatform egPL = null;

	/** The game activity last given, for the float-view calls that take none. */
	private Activity activity;

	public static EfunPlatform getInstance() {
		// The first call creates the instance; later calls return the same one.
		if (egPL == null) {
			egPL = new EfunPlatform();
		}
		return egPL;
	}

	/**
	 * Starts the ads system.
	 */
	public void efunAds(Activity activity) {
		// Stored so the float-view calls without parameters have an activity, even before
		// efunCreateFloatView runs.
		this.activity = activity;
		EfunAdsPlatform.initEfunAdsS2S(activity);
	}

	/**
	 * Opens the login screens in the plain (unprefixed) language; showAnnouncement is kept in
	 * Controls' announcement flag.
	 */
	public void efunLogin(Activity activity, boolean showAnnouncement, OnEfunLoginListener onEfunLoginListener) {
		// Every login resets this Controls state: Japan rules for account names, an empty language
		// so createString uses unprefixed names, and login type 0.
		Controls.instance().setVerifyArea(Area.Japan);
		Controls.instance().setAssignLanguage("");
		Controls.instance().setServiceShare(showAnnouncement);
		Controls.instance().setPlatformLoginType(0);
		// Registered before PageContainer starts, so the listener is in place while the screens
		// run.
		SdkManager.setEfunLoginListener(onEfunLoginListener);
		activity.startActivity(new Intent(activity, PageContainer.class));
	}

	/**
	 * Shows the float button; uname is read as com.talnora.us.entrance.EfunPlatform reads it.
	 */
	public void efunCreateFloatView(Activity activity, String uid, String serverCode, String roleId, String level) {
		this.activity = activity;
		// Mode 0 is MODE_PRIVATE. uname is null when no user name was stored, and it is passed on
		// as it is.
		SharedPreferences sp = activity.getSharedPreferences("userInfo", 0);
		String uname = sp.getString("uname", null);
		EfunPlatformFloatViewManager.getInstance().setPlayerArea(activity, "jp");
		// The argument order follows EfunPlatformFloatViewManager.efunCreateFloatView, and roleId
		// fills two positions.
		EfunPlatformFloatViewManager.getInstance().efunCreateFloatView(activity, uid, uname, serverCode, roleId, false, "", level, "", roleId, true);
	}

	public void efunPauseAndStopFloatView() {
		// Uses the stored activity, which is null if no call has set it yet.
		EfunPlatformFloatViewManager.getInstance().efunPauseAndStopFloatView(activity);
	}

	public void efunResumeFloatView(Activity activity) {
		this.activity = activity;
		EfunPlatformFloatViewManager.getInstance().efunResumeFloatView(activity);
	}

	public void efunDestroyFloatView() {
		EfunPlatformFloatViewManager.getInstance().efunDestoryFloatView(activity);
	}

	/**
	 * The web wallet, as efunPayWebGw.
	 */
	public void efunMorePay(Activity activity, String efunUserId, String creditId, String serverCode, String level, String role, String remark) {
		com.talnora.us.entrance.EfunPlatform.getInstance().efunPayWebGw(activity, efunUserId, creditId, serverCode, level, role, remark);
	}

	/**
	 * Google Play pay: the SKU picker (BillingView) over the activity with the SKUs BillingActivity
	 * sells. A pick closes it and starts BillingActivity for that SKU (payType) with the same extras
	 * as the us facade gives and the role id under "roleId"; the picker's back only closes it.
	 */
	public void efunGooglePlay(final Activity activity, String efunUserId, String creditId, String serverCode, String efunLevel, String efunRole, String efunRemark, String roleId) {
		// One intent is built up front and reused by the picker's click, so every extra set here
		// reaches BillingActivity. payType is added only when a SKU is picked.
		final Intent intent = new Intent(activity, BillingActivity.class);
		Bundle b = new Bundle();
		b.putString("userId", efunUserId);
		b.putString("creditId", creditId);
		b.putString("serverCode", serverCode);
		b.putString("efunLevel", efunLevel);
		b.putString("efunRole", efunRole);
		b.putString("efunRemark", efunRemark);
		b.putString("roleId", roleId);
		intent.putExtras(b);
		// The picker is laid over the activity's content root at full size, with the game view
		// underneath.
		final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		final BillingView picker = new BillingView(activity, BillingActivity.SKUS);
		// Made clickable so touches on the overlay's empty areas are consumed and do not reach the
		// game view below.
		picker.setClickable(true);
		picker.setOnSkuItemClickListener(new BillingView.OnSkuItemClickListener() {
			public void onItemClick(String sku) {
				// The picker is removed before the activity starts, so returning from billing
				// shows the game rather than the picker.
				content.removeView(picker);
				intent.putExtra("payType", sku);
				activity.startActivity(intent);
			}
		});
		picker.getBackIV().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				content.removeView(picker);
			}
		});
		content.addView(picker, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Opens the official site (string efunGuanWangUrl) in the browser, with the game and player
	 * as query parameters.
	 */
	public void efunGuanWang(Activity activity, String efunUserId, String roleId, String serverCode, String level, String role, String remark) {
		// Names and values alternate. A null value drops its pair, so a null remark gives a URL
		// without a remark parameter.
		String[] params = { "gameCode", EfunResConfiguration.getGameCode(activity), "userId", efunUserId,
				"roleId", roleId, "serverCode", serverCode, "efunLevel", level, "efunRole", role, "remark", remark };
		// Parameters are appended after any query the configured URL already has, and
		// appendQueryParameter encodes them.
		Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(activity, "efunGuanWangUrl")).buildUpon();
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] != null) {
				url.appendQueryParameter(params[i], params[i + 1]);
			}
		}
		// ACTION_VIEW lets the system pick the browser; with none installed, startActivity throws
		// an ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, url.build()));
	}

	/**
	 * The Facebook invite community, as the us facade's startFBCommunity; the invite screen reads
	 * no level.
	 */
	public void startFBCommunity(Context context, String serverCode, String roleid, String userid, String level) {
		com.talnora.us.entrance.EfunPlatform.getInstance().startFBCommunity(context, serverCode, roleid, userid);
	}
}
