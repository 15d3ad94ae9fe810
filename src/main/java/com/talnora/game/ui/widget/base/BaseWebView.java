/*
 * Wraps one WebView that fills this layout. Settings and the page client are applied only in
 * loadUrl, so a page loaded directly through getWebView gets neither.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

/**
 * A page of the platform (shop, system messages) in a web view that fills this layout; links
 * open in the same view, and a page that fails to load shows a short notice instead.
 */
public class BaseWebView extends LinearLayout {

	private WebView mWebView;

	public BaseWebView(Context context) {
		super(context);
		init(context);
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mWebView = new WebView(context);
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getWebView() {
		return mWebView;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void loadUrl(String url) {
		WebSettings setting = mWebView.getSettings();
		setting.setJavaScriptEnabled(true);
		// A wide viewport with overview mode zooms the page out to fit the view's width.
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this view.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The notice replaces whatever partial page was shown, and loadData treats the
				// text as a small HTML document.
				view.loadData("Page not found, please try again later", "text/html", "utf-8");
			}
		});
		mWebView.loadUrl(url);
	}
}
