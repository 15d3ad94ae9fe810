/*
 * Shows the logged-in player's account details, a member experience bar, a medal bar and a tips
 * web page, with a dialog for switching account. initDatas reads the cached account JSON from
 * platform.db and, when its uid matches the stored login uid, draws it through
 * requstFromService(-1); otherwise it sends a type 4 player-info request through IPlatController.
 * requstFromService fills the shared bean field from the cache or from the controller's response,
 * caches fresh replies, then updates the views. The change-account dialog clears login data, game
 * parameters and cached entries, then calls the toggle listener with an after-login action that
 * stores the new uid.
 */
package com.talnora.game.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.EfunPlatformMainActivity;
import com.talnora.game.contants.Constants;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqPlayerInfoBean;
import com.talnora.game.http.response.bean.RespPlayerInfoBean;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.interfaces.OnActionAfterLogin;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseAccountInfoLevelBasicView;
import com.talnora.game.ui.widget.base.BaseAccountInfoPlayerInfo;
import com.talnora.game.ui.widget.base.BaseAccountInfoWebView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.DrawRoundRectViewUtil;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.Locale;

public class AccountInfoFragment extends BaseFragment {
	private ImageView changeAccountIV;
	private DrawRoundRectViewUtil vipLevelValue;
	private DrawRoundRectViewUtil medalLevelValue;
	private DrawRoundRectViewUtil memberLevelValue;
	private BaseAccountInfoLevelBasicView vipView;
	private BaseAccountInfoLevelBasicView medalView;
	private BaseAccountInfoLevelBasicView memberView;
	private BaseAccountInfoWebView webView;
	private BaseAccountInfoPlayerInfo playerInfo;

	private TextView userNameValueTV;
	/**
	 * Root view kept in a field so initDatas can look up the loading view again.
	 */
	private View v;
	/**
	 * Uid read in initDatas and compared with the cached bean's uid to decide whether the cache is
	 * used.
	 */
	private String muid = "";
	/**
	 * Shared by initDatas and requstFromService: created fresh in initDatas, then either refilled
	 * from the cache or replaced by the controller's response.
	 */
	private RespPlayerInfoBean bean;
	/**
	 * Cached JSON from the DATA_ACCOUNT_INFO entry; empty when nothing is cached or after the
	 * change-account dialog clears it.
	 */
	private String localData = "";
	private CustomLoadingView mLoadingView;
	private IPlatController controller;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_account_info"), container, false);
		v.setOnTouchListener(new IPlatOnTouchListener());
		mLoadingView = (CustomLoadingView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mBaseTitleView = (BaseTitleView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		mTitleRightView = mBaseTitleView.getRightView();

		webView = (BaseAccountInfoWebView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "account_info_webview"));
		playerInfo = (BaseAccountInfoPlayerInfo) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "account_info_player_info"));
		userNameValueTV = playerInfo.getUserNameValueTV();
		changeAccountIV = playerInfo.getChangeAccountIV();
		memberView = (BaseAccountInfoLevelBasicView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "account_info_memberLevel"));
		medalView = (BaseAccountInfoLevelBasicView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "account_info_medalLevel"));
		vipView = (BaseAccountInfoLevelBasicView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "account_info_vipLevel"));
		// The VIP row is hidden, and requstFromService fills only the member and medal bars.
		vipView.setVisibility(View.GONE);
		memberLevelValue = memberView.getExperienceBarTV();
		medalLevelValue = medalView.getExperienceBarTV();
		vipLevelValue = vipView.getExperienceBarTV();
		if (GameToPlatformParamsSaveUtil.getInstanse().isTort()) {
			memberView.getIconIV().setBackgroundDrawable(mContext.getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(mContext, "efun_platform_account_info_member_untort")));
		}

		if (mTitleLeftView != null) {
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnToggleListener.toggle();
				}
			});
		}
		changeAccountIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		// initDatas uses v and the views found above, so it runs last before v is returned.
		initDatas();
		return v;
	}
	
	protected void dialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(EfunResourceUtil.findStringByName(mContext, "efun_platform_change_account_dialog_message"));
		// Not cancelable, so only the two buttons close the dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(EfunResourceUtil.findStringByName(mContext, "efun_platform_choice_area_alert_button_ok"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the stored login identity; the log lines after it echo the cleared
				// values.
				LoginInfoSaveUtil.getInstanse().setUid("");
				LoginInfoSaveUtil.getInstanse().setUserName("");
				Log.i("efun", "uid ---->  " + LoginInfoSaveUtil.getInstanse().getUid());
				Log.i("efun", "uName  ---->  " + LoginInfoSaveUtil.getInstanse().getUserName());
				Log.i("efun", "" + mOnToggleListener.hasLogin());
				EfunPlatformMainActivity.setHasLogin(false);
				GameToPlatformParamsSaveUtil.getInstanse().setCreditId("");
				GameToPlatformParamsSaveUtil.getInstanse().setEfunLevel("");
				GameToPlatformParamsSaveUtil.getInstanse().setEfunRole("");
				// setOrderNumber is given true while every other game parameter is cleared to an
				// empty string.
				GameToPlatformParamsSaveUtil.getInstanse().setOrderNumber(true);
				GameToPlatformParamsSaveUtil.getInstanse().setRemark("");
				GameToPlatformParamsSaveUtil.getInstanse().setRoleId("");
				GameToPlatformParamsSaveUtil.getInstanse().setServerCode("");
				// Clearing localData and the DATA_ACCOUNT_INFO entry means the next initDatas
				// finds no cache and sends a fresh request.
				localData = "";
				EfunDatabase.saveSimpleInfo(mContext, "platform.db", "UID", "");
				EfunDatabase.saveSimpleInfo(mContext, "platform.db", "UNAME", "");
				EfunDatabase.saveSimpleInfo(mContext, "platform.db", "DATA_HOME", "");
				EfunDatabase.saveSimpleInfo(mContext, "platform.db", "DATA_ACCOUNT_INFO", "");
				// The after-login callback stores whatever uid the toggle listener reports, with
				// -2 passed alongside MENU_ACCOUNT_INFO.
				mOnToggleListener.toggle(Constants.MenuAction.MENU_ACCOUNT_INFO, -2, new OnActionAfterLogin() {
					@Override
					public void onAction(String uid) {
						LoginInfoSaveUtil.getInstanse().setUid(uid);
					}
				});
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(EfunResourceUtil.findStringByName(mContext, "efun_platform_choice_area_alert_button_cancel"), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void requstFromService(int reqType) {
		// -1: show the locally cached account info
		if (reqType == -1) {
			// Cache path, reached only from initDatas after bean was created; localData is parsed
			// into the same bean again.
			bean.parseJsonString2Bean(localData);
		} else {
			// Network path: the bean is replaced by the controller's response and checked for the
			// timeout and error markers before anything is saved or drawn.
			bean = (RespPlayerInfoBean) controller.getResponse().getBaseResponseBean();
			
			if(bean.getEfunCode().equals("TIMEOUNT")){
				toast("toast_timeout");
				return;
			}
			if(bean.getEfunCode().equals("ERROR")){
				toast("toast_error");
				return;
			}
			// Only replies that pass both checks are cached, so a later initDatas can skip the
			// request while the uid still matches.
			EfunDatabase.saveSimpleInfo(mContext, "platform.db", "DATA_ACCOUNT_INFO", bean.getResponseJson2String());
		}

		String userName = bean.getAccountName();
		// The literal text "null" or an empty name falls back to the user name stored at login.
		if (userName.equals("null") || TextUtils.isEmpty(userName)) {
			userName = LoginInfoSaveUtil.getInstanse().getUserName();
		}
		userNameValueTV.setText(userName);

		// Width is the experience fraction times the bar's full width; for example 300 of 1200 on
		// a 400-wide bar gives 0.25 × 400 = 100.
		float width = Float.parseFloat(bean.getCurrentExp()) / Float.parseFloat(bean.getLevelupExp()) * memberView.getEwidth();
		memberLevelValue.setCurrentWidth(width);
		memberLevelValue.invalidate();
		memberLevelValue.setText(new StringBuilder().append(bean.getCurrentExp()).append("/").append(bean.getLevelupExp()).append(" LV ").append(bean.getMemberLevel()).toString());

		// The medal bar scales the gold value against a fixed 1000, so a gold value of 250 on a
		// 400-wide bar gives 0.25 × 400 = 100.
		width = Float.parseFloat(bean.getGoldValue()) / 1000 * medalView.getEwidth();
		medalLevelValue.setCurrentWidth(width);
		medalLevelValue.invalidate();
		medalLevelValue.setText(bean.getGoldValue());

	}

	@Override
	public void initDatas() {
		muid = LoginInfoSaveUtil.getInstanse().getUid();
		localData = EfunDatabase.getSimpleString(mContext, "platform.db", "DATA_ACCOUNT_INFO");
		bean = new RespPlayerInfoBean();
		if (!TextUtils.isEmpty(localData)) {
			bean.parseJsonString2Bean(localData);
		}
		// The cache is used only when it is non-empty and its uid equals the logged-in uid;
		// otherwise a type 4 request goes out.
		if (muid.equals(bean.getUid()) && !TextUtils.isEmpty(localData)) {
			requstFromService(-1);
		} else {
			mLoadingView = (CustomLoadingView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));

			// The saved player area selects the platform value for the request, and the request's
			// second field is passed as null.
			String playerArea = EfunDatabase.getSimpleString(mContext, "DATA_PLAYER_AREA", "AREA");
			String platform = EfunPlayAreasChoiceUtils.getPlatform(mContext, playerArea);
			ReqPlayerInfoBean bean = new ReqPlayerInfoBean(muid, null, platform);
			Request mRequest = new Request(mContext);
			mRequest.setRequestType(4);
			mRequest.setRequestBean(bean);

			// Kept in a field because requstFromService reads the response from it.
			controller = new IPlatController(mRequest, mObserver);
			controller.execute(mLoadingView);
		}
		// Builds the language tag for the tips page: zh becomes zh_CH for country CN and zh_HK for
		// any other country, en, vi, th and ja get fixed suffixes whatever the country, and
		// anything else uses its own country, so fr in France gives fr_FR.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if(language.equals("zh")){
			if(country.equals("CN")){
				language += "_CH";
			}else{
				language += "_HK";
			}
		}else if(language.equals("en")){
			language += "_US";
		}else if(language.equals("vi")){
			language += "_VN";
		}else if(language.equals("th")){
			language += "_TH";
		}else if(language.equals("ja")){
			language += "_JP";
		}else{
			language += "_"+country;
		}
		String baseUrl = EfunResourceUtil.findStringByName(mContext, "efun_platform_float_member_tips");
		String size = EfunResourceUtil.findStringByName(mContext, "efun_platform_float_member_tips_size");
		// The page loads on every initDatas, whether or not the cache was used; for English the
		// query ends with &language=en_US.
		String url = baseUrl+"?size="+size+"&language="+language;
		webView.loadUrl(url);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i("efun", "AccountInfoFragment--->onResume()");
	}

}
