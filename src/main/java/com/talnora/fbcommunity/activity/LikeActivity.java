/*
 * Fills the window with one WebView that opens the like URL FBConfiguration gives.
 */
package com.talnora.fbcommunity.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.fbcommunity.util.FBConfiguration;

/**
 * Shows the game's Facebook fans page (string efun_invite_like_url), where the player can like it.
 */
public class LikeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// With a WebViewClient set, links followed on the page load inside this WebView instead of
		// being handed to another app.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(FBConfiguration.getLikeURL(this));
	}
}
