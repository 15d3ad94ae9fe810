/*
 * Shows a web page over the game in a full-size overlay. The constructor builds the view and
 * attaches it at once, so creating an RWebView is what makes it appear; loadUrl then fills it. The
 * close button starts hidden and must be turned on with setCloseBtnVisible. close is private, and
 * the button is the only way shown to remove the overlay.
 */
package com.cyverex.gameapi.module;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A web page over the game: a WebView filling the given container (the activity's content when
 * null), with a close button in its top right corner that takes the page away.
 */
public class RWebView extends FrameLayout {

	private final WebView webView;
	private final Button closeBtn;

	public RWebView(Activity activity, ViewGroup container) {
		super(activity);
		webView = new WebView(activity);
		// A plain WebViewClient keeps link navigation inside this view instead of handing it to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		closeBtn = new Button(activity);
		closeBtn.setText("Close");
		closeBtn.setTextColor(Color.WHITE);
		closeBtn.setBackgroundColor(Color.DKGRAY);
		closeBtn.setVisibility(View.GONE);
		closeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		// Added after the WebView, so the frame draws it above the page.
		addView(closeBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		if (container == null) {
			// android.R.id.content is the activity's content frame, so the overlay covers the
			// whole game screen.
			container = (ViewGroup) activity.findViewById(android.R.id.content);
		}
		container.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setCloseBtnVisible(boolean visible) {
		closeBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void loadUrl(String url) {
		webView.loadUrl(url);
	}

	private void close() {
		// The WebView is destroyed before removal, so this instance cannot show pages again after
		// closing.
		webView.destroy();
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}
}
