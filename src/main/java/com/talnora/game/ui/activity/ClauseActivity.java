/*
 * Terms-of-service page that loads a web page whose address is the stored base URL plus a
 * language-specific string resource. The title back view and both bottom buttons close the screen.
 */
package com.talnora.game.ui.activity;

import android.view.View;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseAccountInfoWebView;
import com.talnora.game.ui.widget.base.BaseMultiButtonView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.Locale;

public class ClauseActivity extends BaseActivity
{
	private BaseAccountInfoWebView webView;
	private CustomLoadingView mLoadingView;
	private View[] buttonView;
	private BaseMultiButtonView mMultiButtonView;
	@Override
	public void onClick(View v) {
		
	}

	@Override
	public String xml() {
		return "efun_platform_terms_service_privacy_policy";
	}

	@Override
	public void onCreateView() {
		mLoadingView = (CustomLoadingView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mBaseTitleView = (BaseTitleView)findViewById(EfunResourceUtil.findViewIdByName(this, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		webView = (BaseAccountInfoWebView)findViewById(EfunResourceUtil.findViewIdByName(this, "clause_webview"));
		mMultiButtonView = (BaseMultiButtonView) findViewById(EfunResourceUtil.findViewIdByName(this, "bottom_button"));
		// The layout must supply at least two buttons, since indexes 0 and 1 are used without a
		// length check.
		buttonView = mMultiButtonView.getButtons();
		buttonView[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		buttonView[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 根据系统语言选择服务条款地址
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		String url;
		// The base URL from LoginInfoSaveUtil is joined to the resource string by plain
		// concatenation, so any separator has to be part of one of the two strings.
		String baseUrl = LoginInfoSaveUtil.getInstanse().getBaseUrl();
	if (language.equals("zh")) {
			if (country.equals("CN")) {
				url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_zh");
				//服务条款和隐私政策的访问
			} else {
				url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_zh");
			}
		} else if (language.equals("en")) {
			url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_en");
		} else if (language.equals("vi")) {// 越南语
			url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_en");
		} else if (language.equals("th")) {// 泰文
			url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_en");
		} else if (language.equals("ja")) {
			url = baseUrl + EfunResourceUtil.findStringByName(mContext, "efun_platform_url_service_term_en");
		} else {
			url = baseUrl + EfunResourceUtil.findStringByName(mContext,"efun_platform_url_service_term_en");
		}
		
		webView.loadUrl(url);
		
	}

	@Override
	public void requstFromService(int reqType) {
	}
	
}
