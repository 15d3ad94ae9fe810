/*
 * Builds a vertical panel whose outer LinearLayout is sized and styled from custom XML attributes
 * and holds a body layout that a WebView fills. init resolves the attributes into pixel sizes
 * through the base class helpers. loadUrl configures the WebView and then starts a load. The
 * WebView exists from construction, but it reaches the screen only when the body background and
 * height attributes are present, because only then is the body layout attached.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseAccountInfoWebView extends BaseLinearLayout {

    /**
     * WebView.
     */
    private WebView mWebView;
    private LinearLayout bodyLayout;

    public BaseAccountInfoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseAccountInfoWebView(Context context) {
        super(context);
        init(null);
    }

    /**
     * With null attrs init returns before attaching anything. getWebView still returns the created
     * WebView, and loadUrl still drives it off screen.
     */
    private void init(AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);

        LinearLayout commonButtonLayout = new LinearLayout(mContext);
        mWebView = new WebView(mContext);
        bodyLayout = new LinearLayout(mContext);
        String[] layoutHeight = null;
        String[] layoutMargins = null;
        String layoutWidth = null;

        String[] bodyLayoutHeight = null;
        int layoutBgResId = -2;
        int bodyLayoutBgResId = -2;


        int resId = 0;

        if (attrs == null) {
            return;
        }
        // outer layout params
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", 
                "layoutParamsHeight", 0);
        if (resId != 0) {
            layoutHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", 
                "layoutParamsWidth", 0);
        if (resId != 0) {
            layoutWidth = mContext.getResources().getString(resId);
        }


        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", 
                "layoutMargins", 0);
        if (resId != 0) {
            layoutMargins = mContext.getResources().getStringArray(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", 
                "layoutBackground", -2);
        if (resId != -2) {
            layoutBgResId = resId;
        }


        LinearLayout.LayoutParams prams = null;

        // Both the height array and the width string are required. "-1" gives match parent, the
        // PLATFORM_SCREEN_WIDTH string gives contentSize2, and any other string is converted from
        // the height taken at index. Otherwise the layout falls back to wrap content.
        if (layoutHeight != null && layoutWidth != null) {
            if (layoutWidth.equals("-1")) {
                prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                		getWidgetHeight(layoutHeight[index]));
            } else if (layoutWidth.equals(mContext.getResources().getString(
            		EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                prams = new LinearLayout.LayoutParams(contentSize2,
                		getWidgetHeight(layoutHeight[index]));
            } else {
                int layoutHeights = getWidgetHeight(layoutHeight[index]);
                int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
                prams = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            }
        }
        if (prams == null) {
            prams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        if (layoutBgResId != -2) {
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }

        // At least four integer strings (left, top, right, bottom), each multiplied by marginSize.
        // Centring is applied only when margins are present.
        if (prams != null && layoutMargins != null) {
            Integer margins[] = {
                    (Integer.parseInt(layoutMargins[0]) * marginSize),
                    (Integer.parseInt(layoutMargins[1]) * marginSize),
                    (Integer.parseInt(layoutMargins[2]) * marginSize),
                    (Integer.parseInt(layoutMargins[3]) * marginSize)
            };
            prams.setMargins(margins[0], margins[1],
                    margins[2], margins[3]);
            prams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        
        addView(commonButtonLayout, prams);


        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", 
                "AccountInfoBodyBgBodyLayoutBackground", -2);
        if (resId != -2) {
            bodyLayoutBgResId = resId;
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", 
                "AccountInfoBodyBgBodyLayoutHeight", 0);
        if (resId != 0) {
            bodyLayoutHeight = mContext.getResources().getStringArray(resId);
        }
 
		// The body needs both its background and its height array. Its width always matches the
		// outer layout, and margins are applied on every side except the bottom.
		if (bodyLayoutBgResId != -2 && bodyLayoutHeight != null) {
			bodyLayout.setBackgroundResource(bodyLayoutBgResId);
			int layoutHeights = getWidgetHeight(bodyLayoutHeight[index]);
			// The body spans the outer layout's width.
			int layoutWidths = LayoutParams.MATCH_PARENT;
			LinearLayout.LayoutParams prams1 = new LinearLayout.LayoutParams(layoutWidths,
					layoutHeights);
			prams1.setMargins(marginSize, marginSize, marginSize, 0);
			commonButtonLayout.addView(bodyLayout, prams1);
		}
        
        // A color resource id looked up by name is passed as the background resource.
        mWebView.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "account_info_instructions_bg"));
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // The WebView fills the body, so its height comes entirely from the body height resource.
        bodyLayout.addView(mWebView, param);
    }

    public WebView getWebView() {
        return mWebView;
    }
    /**
     * load web.
     * @param url
     */
    
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) 
     public void loadUrl(String url) {
		// Each call reapplies the settings and installs a fresh client before loading, so the very
		// first request already runs with JavaScript, wide viewport and zoom enabled.
		WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        //如果页面中链接，如果希望点击链接继续在当前browser中响应，而不是新开Android的系统browser中响应该链接，
        //必须覆盖WebViewClient对象，用于处理各种通知、请求等事件。
        setting.setUseWideViewPort(true);
        // Wide viewport together with overview mode lets the page lay out at its own width and
        // then scale out to fit the view. The built-in zoom controls allow zooming back in.
        setting.setLoadWithOverviewMode(true);
        setting.setBuiltInZoomControls(true);
        setting.setSupportZoom(true);
        // A new client object replaces the one from any earlier call, so only the latest handlers
        // are active.
        mWebView.setWebViewClient(new WebViewClient() {
        	 
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 当打开新链接时，使用当前的WebView，不会使用系统其他浏览器
                view.loadUrl(url);
                //在WebVeiw中加载.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }  
            
            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
            	super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the displayed content is replaced by a fixed message loaded as
                // HTML data. failingUrl is not requested again here.
                view.loadData("Page not find , Please try again later",
                        "text/html", "utf-8");
            }
        });
		// The load starts last, after the settings and the client are in place.
		mWebView.loadUrl(url);
	}
}
