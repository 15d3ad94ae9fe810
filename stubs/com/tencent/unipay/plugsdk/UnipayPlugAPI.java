package com.tencent.unipay.plugsdk;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.util.Log;

/**
 * Stand-in for Tencent Unipay (billing). SaveGoods shows the order in a plain dialog and is never
 * paid: the callback gets result code 2 (cancelled) when the dialog closes, or UnipayNeedLogin
 * when no one is signed in.
 */
public class UnipayPlugAPI {

	private static final String TAG = "Unipay";
	private final Context context;
	private IUnipayServiceCallBack callBack;
	private boolean bound;
	private String env;
	private String offerId;

	public UnipayPlugAPI(Context context) {
		this.context = context;
	}

	public void setCallBack(IUnipayServiceCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Only sets a flag, unlike Tencent Unipay, which binds its payment service; SaveGoods still
	 * runs while unbound and just notes it in the log.
	 */
	public void bindUnipayService() {
		bound = true;
	}

	public void unbindUnipayService() {
		bound = false;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public void setOfferId(String offerId) {
		this.offerId = offerId;
	}

	public void setLogEnable(boolean enable) {
	}

	public void SaveGoods(String userId, String userKey, String sessionId, String sessionType,
			String zoneId, String pf, String pfKey, String tokenUrl, byte[] resData, String remark)
			throws RemoteException {
		Log.i(TAG, env + " offer " + offerId + " user " + userId + " zone " + zoneId + " token "
				+ tokenUrl + " remark " + remark + (bound ? "" : " (service not bound)"));
		if (userId == null || userKey == null) {
			callBack.UnipayNeedLogin();
			return;
		}
		new AlertDialog.Builder(context).setTitle("Unipay").setMessage("Buy " + tokenUrl)
				.setNegativeButton("Close", null)
				.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public void onDismiss(DialogInterface dialog) {
						try {
							callBack.UnipayCallBack(2, 0, 0, 0, 0, "", "");
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}).show();
	}
}
