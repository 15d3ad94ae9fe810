/*
 * Hosts the web pay page in a full-screen, portrait activity with a close button that finishes it.
 * onCreate lays out the page and wires the button. initEfunWebView hands the base class the
 * WebView found under id web_pay, looking it up again each time it is called.
 */
package com.talnora.us.google;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.talnora.bigboom.R;
import com.talnora.googlepay.EfunWebBillActivity;

public class EfunWebClient extends EfunWebBillActivity {

	private WebView efunWebView = null;
	private ImageButton closeBtn = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.efun_pay_tc_otherpay);
		efunWebView = (WebView) findViewById(R.id.web_pay);
		closeBtn = (ImageButton) findViewById(R.id.gw_pay_close);
		closeBtn.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				EfunWebClient.this.finish();

			}
		});

	}
	protected WebView initEfunWebView(){
		efunWebView = (WebView) findViewById(R.id.web_pay);
		return efunWebView;
	}
}
