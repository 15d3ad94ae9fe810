/*
 * Subclasses supply the SKU list, the Google Play order and a web order. onCreate calls the first
 * two and keeps the order, and startPurchase uses that order twice. Its credit id goes to Google
 * Play with the SKU, and all its fields go with the returned purchase data to the
 * googlePay_verify.shtml endpoint. That server check runs through EfunCommandExecute, and its
 * callback toasts the outcome and closes the screen only on code 1000.
 */
package com.talnora.googlepay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.GooglePlayBilling;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.googlepay.bean.GoogleOrderBean;
import com.talnora.googlepay.bean.WebOrderBean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play purchase of one SKU: Google Play is asked to charge the player, then the game
 * server credits the paid purchase to the order that the subclass builds. onCreate sets up the
 * SKUs and the order and leaves the window to the subclass.
 */
public abstract class BaseBillActivity extends Activity {

	/**
	 * Set in onCreate, so startPurchase must run only after onCreate has returned.
	 */
	private GoogleOrderBean googleOrderBean;

	protected abstract List<String> initSku();

	protected abstract GoogleOrderBean initGoogleOrderBean();

	protected abstract WebOrderBean initWebOrderBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSku();
		googleOrderBean = initGoogleOrderBean();
	}

	protected void startPurchase(String sku) {
		// The same credit id is passed to Google Play here and sent to the server below, which
		// ties the payment to this order.
		Bundle reply = GooglePlayBilling.buy(getPackageName(), sku, googleOrderBean.getCreditId());
		// Any response code other than RESULT_OK ends here with a toast, and the server is never
		// called.
		if (reply.getInt(GooglePlayBilling.RESPONSE_CODE) != GooglePlayBilling.RESULT_OK) {
			EfunLogUtil.logI("google pay not paid: " + sku);
			tell("efun_pay_not_done");
			return;
		}
		final String purchaseData = reply.getString(GooglePlayBilling.INAPP_PURCHASE_DATA);
		// The endpoint name is appended directly to the preferred domain resource, so that
		// resource must end with a slash.
		final String url = EfunResourceUtil.findStringByName(this, "efunGamePreferredDomainUrl") + "googlePay_verify.shtml";
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("gameCode", EfunResConfiguration.getGameCode(this)));
		params.add(new BasicNameValuePair("userId", googleOrderBean.getUserId()));
		params.add(new BasicNameValuePair("creditId", googleOrderBean.getCreditId()));
		params.add(new BasicNameValuePair("serverCode", googleOrderBean.getServerCode()));
		params.add(new BasicNameValuePair("efunRole", googleOrderBean.getEfunRole()));
		params.add(new BasicNameValuePair("efunLevel", googleOrderBean.getEfunLevel()));
		params.add(new BasicNameValuePair("payFrom", googleOrderBean.getPayFrom()));
		params.add(new BasicNameValuePair("remark", googleOrderBean.getRemark()));
		params.add(new BasicNameValuePair("purchaseData", purchaseData));
		// Run by asynExecute. It only stores the raw response text, which stays null if the
		// request throws before returning; parsing is left to the callback.
		EfunCommand verify = new EfunCommand() {
			private static final long serialVersionUID = 1L;
			private String response;

			@Override
			public void execute() throws Exception {
				response = EfunHttpUtil.efunExecutePostRequest(url, params);
			}

			@Override
			public String getResponse() {
				return response;
			}
		};
		verify.setCommandMsg(EfunResourceUtil.findStringByName(this, "efun_pay_verifying"));
		verify.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				String code = null;
				// A null or non-JSON response throws here and is only logged. code stays null,
				// which falls through to the not-credited toast.
				try {
					code = new JSONObject(command.getResponse()).optString("code");
				} catch (Exception e) {
					EfunLogUtil.logW("google pay verify: " + command.getResponse());
				}
				// Only code 1000 counts as credited and closes the screen; any other code leaves
				// it open.
				if ("1000".equals(code)) {
					tell("efun_pay_done");
					finish();
				} else {
					tell("efun_pay_not_credited");
				}
			}
		});
		EfunCommandExecute.getInstance().asynExecute(this, verify);
	}

	/**
	 * message is a string resource name, not display text.
	 */
	private void tell(String message) {
		Toast.makeText(this, EfunResourceUtil.findStringByName(this, message), Toast.LENGTH_LONG).show();
	}
}
