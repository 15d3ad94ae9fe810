/*
 * Shows one platform page, taken from the "url" extra, in a web view that fills the screen.
 */
package com.talnora.game.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A page of the platform in a web view: shows the String extra "url" (for example the player's
 * past customer-service questions), following its links in the same view.
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps clicked links inside this view instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
