package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the Google Play in-app billing service. Every purchase answers unpaid
 * (RESULT_USER_CANCELED) until a test's own call to setPaid(true); a paid purchase comes back
 * with its purchase data (JSON: orderId, packageName, productId, purchaseTime, developerPayload).
 */
public final class GooglePlayBilling {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

	private static volatile boolean paid;

	private GooglePlayBilling() {
	}

	public static void setPaid(boolean paid) {
		GooglePlayBilling.paid = paid;
	}

	/** Buys one item: the reply holds RESPONSE_CODE and, when paid, INAPP_PURCHASE_DATA. */
	public static Bundle buy(String packageName, String sku, String developerPayload) {
		Bundle reply = new Bundle();
		if (!paid) {
			reply.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
			return reply;
		}
		try {
			// The purchase data holds no purchaseState or purchaseToken, unlike Google Play in-app
			// billing, whose purchase data carries both.
			JSONObject data = new JSONObject();
			data.put("orderId", "GPA." + UUID.randomUUID());
			data.put("packageName", packageName);
			data.put("productId", sku);
			data.put("purchaseTime", System.currentTimeMillis());
			data.put("developerPayload", developerPayload);
			reply.putInt(RESPONSE_CODE, RESULT_OK);
			reply.putString(INAPP_PURCHASE_DATA, data.toString());
		} catch (Exception e) {
			reply.putInt(RESPONSE_CODE, RESULT_USER_CANCELED);
		}
		return reply;
	}
}
