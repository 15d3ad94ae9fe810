/*
 * The caller picks the wallet activity through the intent it passes. This adds the order under
 * WEB_ORDER_BEAN, the key EfunWebBillActivity reads, then starts that activity.
 */
package com.talnora.googlepay.efuntask;

import android.content.Context;
import android.content.Intent;

import com.talnora.googlepay.bean.WebOrderBean;

/** Opens the web wallet: the given intent names the wallet screen, which gets the order. */
public class EfunPayUtil {

	public static final String WEB_ORDER_BEAN = "webOrderBean";

	public static void startGWWallet(Context context, WebOrderBean webOrderBean, Intent intent) {
		intent.putExtra(WEB_ORDER_BEAN, webOrderBean);
		context.startActivity(intent);
	}
}
