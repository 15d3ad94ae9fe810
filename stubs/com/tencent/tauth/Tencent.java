package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent Open SDK (QQ sign-in). Login signs in the QQ user of the system
 * property tencent.openid (default "qqplayer") with a new access token, or is cancelled when
 * tencent.cancel is "true".
 */
public class Tencent {

	private final String appId;
	private String accessToken;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		Log.i("Tencent", "login app " + appId + " scope " + scope);
		// Answers through a main-thread post with no QQ screen, unlike the Tencent Open SDK, which
		// answers only after the app passes onActivityResult to Tencent.onActivityResultData.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (Boolean.getBoolean("tencent.cancel")) {
					listener.onCancel();
					return;
				}
				try {
					accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
					JSONObject response = new JSONObject();
					response.put("ret", 0);
					response.put("openid", System.getProperty("tencent.openid", "qqplayer"));
					response.put("access_token", accessToken);
					response.put("pay_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
					response.put("pf", "desktop_m_qq-android");
					response.put("pfkey", UUID.randomUUID().toString().replace("-", ""));
					response.put("expires_in", 7776000);
					listener.onComplete(response);
				} catch (JSONException e) {
					listener.onError(new UiError());
				}
			}
		});
		return 0;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void logout(Context context) {
		accessToken = null;
	}
}
