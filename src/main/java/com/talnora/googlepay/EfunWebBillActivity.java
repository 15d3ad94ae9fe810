/*
 * onPostCreate runs after the subclass's onCreate, so the WebView exists by then. It reads the
 * order that EfunPayUtil.startGWWallet put in the intent, adds the game code and the order fields
 * as query parameters to the efunGWWalletUrl resource, and loads that URL in the app's own
 * WebView.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;

/**
 * The web wallet: loads the wallet page for the WebOrderBean in the intent into the WebView that
 * initEfunWebView() gives, after the subclass's onCreate has set its content view.
 */
public abstract class EfunWebBillActivity extends Activity {

	protected abstract WebView initEfunWebView();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		WebOrderBean order = (WebOrderBean) getIntent().getSerializableExtra(EfunPayUtil.WEB_ORDER_BEAN);
		// Names and values alternate: each even index is a name and the next index is its value.
		String[] params = { "gameCode", EfunResConfiguration.getGameCode(this), "userId", order.getUserId(),
				"creditId", order.getCreditId(), "serverCode", order.getServerCode(), "efunRole", order.getEfunRole(),
				"efunLevel", order.getEfunLevel(), "payFrom", order.getPayFrom(), "remark", order.getRemark() };
		Uri.Builder url = Uri.parse(EfunResourceUtil.findStringByName(this, "efunGWWalletUrl")).buildUpon();
		for (int i = 0; i < params.length; i += 2) {
			// Skipping a null value also drops its name; for example, a null remark leaves no
			// remark parameter in the URL.
			if (params[i + 1] != null) {
				// appendQueryParameter encodes each value, so spaces or ampersands in a role name
				// don't break the URL.
				url.appendQueryParameter(params[i], params[i + 1]);
			}
		}
		EfunLogUtil.logI("gw wallet: " + url);
		WebView webView = initEfunWebView();
		// A plain WebViewClient keeps links loading inside this WebView instead of handing them to
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url.toString());
	}
}
