/*
 * Shows the system message page in a web view. onCreateView reads the player's saved area from
 * EfunDatabase, maps it to a platform value, and takes the base URL from LoginInfoSaveUtil.
 * initDatas then builds the page URL with uid and platform query parameters and loads it. The
 * title's left view toggles, and the right view logs an analytics event and finishes the host
 * activity.
 */
package com.talnora.game.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.talnora.ads.call.EfunGoogleAnalytics;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.ui.widget.base.BaseWebView;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.LoginInfoSaveUtil;

/**
 *  系统信息的类
 *
 */
public class SysMessageFragment extends BaseFragment{

	
	private BaseWebView mWebView;
	/** -----------------------加载网页--------------------------- **/
	/** 系统信息页面的网址 **/
	private  String baseUrl;
	/** 基础网址 **/
	private  String urltemp;
	/** 用户id **/
	private String mUid=null;
	/** 平台编号 **/
	private String platform;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_message"),container,false);
		v.setOnTouchListener(new IPlatOnTouchListener());

		mBaseTitleView = (BaseTitleView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		mTitleRightView = mBaseTitleView.getRightView();
		
		mWebView = (BaseWebView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "webview"));
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnToggleListener.toggle();
				}
			});
		}
		if(mTitleRightView != null){
			mTitleRightView.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v){
					EfunGoogleAnalytics.trackEvent("Button", "Clicked","回到遊戲");
					// Closes the hosting activity, not just this fragment.
					getActivity().finish();
				}
			});
		}
		// The area, platform and base URL must be set before initDatas runs, because the URL is
		// built from them.
		String playerArea= EfunDatabase.getSimpleString(mContext, "DATA_PLAYER_AREA", "AREA");	//从数据库拿到用户的选择的相应的地区参数信息
		platform = EfunPlayAreasChoiceUtils.getPlatform(mContext, playerArea);
		urltemp = LoginInfoSaveUtil.getInstanse().getBaseUrl();
		initDatas();
		return v;
	}
	
	@Override
	public void requstFromService(int reqType) {
			
	}

	@Override
	public void initDatas() {
		if(mWebView != null){
			// No separator is added before "html/", so urltemp must end with one; for example
			// "base/" plus resource "msg" gives "base/html/msg".
			baseUrl = urltemp + "html/" + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_system_message");
			mUid = LoginInfoSaveUtil.getInstanse().getUid();
			// For uid "42" and platform "p", this appends "?uid=42&platform=p" to the page
			// address.
			baseUrl = baseUrl + "?" + "uid" + "=" + mUid +"&" + "platform" +"=" +platform;
			Log.i("efun", "systemlist===>" + baseUrl);
			// A null or empty uid loads a fixed fallback address instead of the message page.
			if(!TextUtils.isEmpty(mUid)){
				//uid不为空的时候才去加载html网页
				mWebView.loadUrl(baseUrl);
			}else{
				mWebView.loadUrl("http://www.baidu.com");
			}
		}
	}
	
	
	
}
