package com.kunlun.platform.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the KunLun SDK (sign-in and Google Play billing). Account login signs in the user
 * of the system property kunlun.user (default "klplayer"), Facebook login the Facebook id of
 * kunlun.fbid (default "100001") as "&lt;id&gt;@facebook", and autoRegist registers a new guest
 * "guest&lt;n&gt;@mobile"; a login is cancelled (-11) when kunlun.cancel is "true". Users are kept in
 * memory, new on their first sign-in. A purchase shows the product in a plain dialog and is never
 * paid (-1 when the dialog closes).
 */
public class Kunlun {

	private static final String TAG = "Kunlun";
	private static final Handler main = new Handler(Looper.getMainLooper());
	private static final Map<String, String> users = new HashMap<String, String>();
	private static String productId;
	private static String serverId;
	private static String orderId;
	private static PurchaseListener purchaseListener;
	private static PurchaseDialogListener dialogListener;
	private static int guests;

	public interface LoginListener {
		void onComplete(int retCode, String retMsg, KunlunEntity entity);
	}

	public interface RegistListener {
		void onComplete(int retCode, String retMsg, KunlunEntity entity);
	}

	public interface OnExitCompleteListener {
		void onComplete();
	}

	public interface PurchaseListener {
		void onComplete(int retCode, String retMsg);
	}

	public interface PurchaseDialogListener {
		void onComplete(int retCode, String retMsg);
	}

	public static void init(Activity activity, String location, String _productId, String unionId,
			String a, String b, boolean debug) {
		productId = _productId;
		Log.i(TAG, "init " + location + " product " + productId + " union " + unionId);
	}

	public static void initServer(String _serverId) {
		serverId = _serverId;
		Log.i(TAG, "server " + serverId);
	}

	public static void initAd(Activity activity, String packageName) {
		Log.i(TAG, "ad " + packageName);
	}

	private static synchronized KunlunEntity signIn(String uname) {
		boolean isNew = !users.containsKey(uname);
		if (isNew) {
			users.put(uname, String.valueOf(10001 + users.size()));
		}
		return new KunlunEntity(users.get(uname), uname, UUID.randomUUID().toString(), isNew);
	}

	private static void answer(final LoginListener listener, final String uname) {
		main.post(new Runnable() {
			public void run() {
				if (productId == null) {
					listener.onComplete(-1, "not initialised", null);
				} else if (Boolean.getBoolean("kunlun.cancel")) {
					listener.onComplete(-11, "cancelled", null);
				} else {
					listener.onComplete(0, "ok", signIn(uname));
				}
			}
		});
	}

	public static void doLogin(Activity activity, LoginListener listener) {
		answer(listener, System.getProperty("kunlun.user", "klplayer"));
	}

	public static void facebookAppLogin(Activity activity, LoginListener listener) {
		answer(listener, System.getProperty("kunlun.fbid", "100001") + "@facebook");
	}

	public static void autoRegist(Activity activity, final RegistListener listener) {
		answer(new LoginListener() {
			public void onComplete(int retCode, String retMsg, KunlunEntity entity) {
				listener.onComplete(retCode, retMsg, entity);
			}
		}, "guest" + (++guests) + "@mobile");
	}

	public static void logout(Activity activity) {
		Log.i(TAG, "logout");
	}

	public static void exit(Activity activity, final OnExitCompleteListener listener) {
		Log.i(TAG, "exit");
		main.post(new Runnable() {
			public void run() {
				listener.onComplete();
			}
		});
	}

	public static void setPurchaseSuccessListener(PurchaseListener listener) {
		purchaseListener = listener;
	}

	public static void prepareSingleChannelPurchase(Activity activity, String _orderId,
			PurchaseDialogListener listener) {
		orderId = _orderId;
		dialogListener = listener;
	}

	public static void googlePlayPurchaseV3(Activity activity, final String sku) {
		Log.i(TAG, "purchase " + sku + " order " + orderId + " server " + serverId);
		final PurchaseListener paid = purchaseListener;
		final PurchaseDialogListener done = dialogListener;
		new AlertDialog.Builder(activity).setTitle("Google Play")
				.setMessage("Buy " + sku + " (order " + orderId + ")")
				.setNegativeButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						if (done != null) {
							done.onComplete(-1, "not paid");
						}
						if (paid != null) {
							paid.onComplete(-1, "not paid");
						}
					}
				}).show();
	}
}
