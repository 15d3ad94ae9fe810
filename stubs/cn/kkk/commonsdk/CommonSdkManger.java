package cn.kkk.commonsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.kkk.commonsdk.api.CommonSdkCallBack;
import cn.kkk.commonsdk.entry.CommonSdkChargeInfo;
import cn.kkk.commonsdk.entry.CommonSdkExtendData;
import cn.kkk.commonsdk.entry.CommonSdkInitInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the 3K common SDK (sign-in, billing and float view). Login signs in the user of the
 * system property kkk.user (default "kkkplayer"), as {"userId": ...}, or is cancelled (code 1) when
 * kkk.cancel is "true". The re-login and charge views are plain dialogs; a charge is never paid
 * (code 1 when its view closes). The float view is a small "3K" label over the game, tagged
 * "kkk_float"; release takes it down and leaves the SDK initialised, so a later login works.
 */
public class CommonSdkManger {

	private static final String TAG = "kkk";
	private static CommonSdkManger instance;

	private final Handler main = new Handler(Looper.getMainLooper());
	private boolean inited;
	private TextView flowView;

	public static synchronized CommonSdkManger getInstance() {
		if (instance == null) {
			instance = new CommonSdkManger();
		}
		return instance;
	}

	public void initCommonSdk(Activity activity, CommonSdkInitInfo info, final CommonSdkCallBack callBack) {
		inited = info.getFromId() != null && info.getGameId() != null;
		Log.i(TAG, "init fromId " + info.getFromId() + " gameId " + info.getGameId() + ": " + inited);
		final int code = inited ? 0 : 1;
		main.post(new Runnable() {
			public void run() {
				callBack.onFinish("{}", code);
			}
		});
	}

	public void showLoginView(Activity activity, Object extra, final CommonSdkCallBack callBack) {
		main.post(new Runnable() {
			public void run() {
				signIn(callBack);
			}
		});
	}

	private void signIn(CommonSdkCallBack callBack) {
		if (!inited || Boolean.getBoolean("kkk.cancel")) {
			callBack.onFinish("{}", 1);
			return;
		}
		try {
			callBack.onFinish(new JSONObject().put("userId", System.getProperty("kkk.user", "kkkplayer")).toString(), 0);
		} catch (JSONException e) {
			callBack.onFinish("{}", 1);
		}
	}

	public void showReLogionView(Activity activity, final CommonSdkCallBack callBack) {
		new AlertDialog.Builder(activity).setTitle("3K")
				.setMessage("Sign in again as " + System.getProperty("kkk.user", "kkkplayer"))
				.setPositiveButton("Login", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						signIn(callBack);
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callBack.onFinish("{}", 1);
					}
				}).show();
	}

	public void showChargeView(Activity activity, CommonSdkChargeInfo info, final CommonSdkCallBack callBack) {
		Log.i(TAG, "charge " + info);
		new AlertDialog.Builder(activity).setTitle("3K pay").setMessage(info.toString())
				.setNegativeButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						callBack.onFinish("{}", 1);
					}
				}).show();
	}

	public void sendExtendData(Activity activity, CommonSdkExtendData data) {
		Log.i(TAG, "extend data " + data);
	}

	public void controlFlowView(Activity activity, boolean show) {
		if (show && (flowView == null || flowView.getContext() != activity)) {
			removeFlowView();
			flowView = new TextView(activity);
			flowView.setText("3K");
			flowView.setTextColor(Color.WHITE);
			flowView.setBackgroundColor(Color.rgb(200, 60, 40));
			flowView.setTag("kkk_float");
			((ViewGroup) activity.findViewById(android.R.id.content)).addView(flowView,
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL));
		}
		if (flowView != null) {
			flowView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	private void removeFlowView() {
		if (flowView != null && flowView.getParent() != null) {
			((ViewGroup) flowView.getParent()).removeView(flowView);
		}
		flowView = null;
	}

	public void DoRelease(Activity activity) {
		removeFlowView();
		Log.i(TAG, "released");
	}
}
