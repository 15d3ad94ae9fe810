/*
 * Tests the payment screens that the platform entry opens. efunGooglePlay starts BillingActivity
 * and efunPayWebGw starts EfunWebClient, each built here from the intent started on a game
 * activity. Purchases go through GooglePlayBilling, which answers unpaid unless a test sets it
 * paid. A granted order is looked up in PayEndpoints.CREDITED by its credit id. The wallet test
 * fetches the URL that the web view loaded and reads the order line from that page.
 */
package com.talnora.us.google;

import static com.talnora.TestLooper.await;
import static com.talnora.TestPage.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.GooglePlayBilling;
import com.talnora.bigboom.R;
import com.talnora.us.entrance.EfunPlatform;

import gameserver.GameServer;
import gameserver.PayEndpoints;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Before
	public void startServer() throws Exception {
		GameServer.start();
	}

	/** BillingActivity as EfunPlatform.efunGooglePlay starts it. */
	private static BillingActivity billing(String payType, String creditId) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		// After the game activity come user, credit id, server, level, role, remark and pay type;
		// role, level and remark come back in the credited order.
		EfunPlatform.getInstance().efunGooglePlay(game, "u1", creditId, "s9", "12", "Knight", "gift", payType);
		return Robolectric.buildActivity(BillingActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	private static Map<String, String> credited(String creditId) {
		// A linear scan that returns null when no credited order has this credit id, which is how
		// the tests show that nothing was granted.
		for (Map<String, String> order : PayEndpoints.CREDITED) {
			if (creditId.equals(order.get("creditId"))) {
				return order;
			}
		}
		return null;
	}

	@Test
	public void billingShowsItemAndUnpaidGrantsNothingThenCancelCloses() throws Exception {
		BillingActivity a = billing("paythree", "c1");
		String message = ((TextView) a.findViewById(R.id.pay_info_message)).getText().toString();
		// The paythree item's price and gold must both appear; the whole message is the failure
		// text.
		assertTrue(message, message.contains("$9.99") && message.contains("600 GOLD"));

		a.findViewById(R.id.enter).performClick();
		// Gives the purchase time to fail before the looper is drained and the toast is read.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertEquals(null, credited("c1"));
		// An unpaid purchase keeps the screen open, so a retry or cancel is still possible.
		assertFalse(a.isFinishing());

		a.findViewById(R.id.cancel).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void onlyTheTestsOwnCallMakesThePurchasePaidAndCredited() throws Exception {
		BillingActivity a = billing("payone", "c2");
		a.findViewById(R.id.enter).performClick();
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		// The paid flag is static, so it is reset in finally; otherwise purchases in later tests
		// would succeed.
		GooglePlayBilling.setPaid(true);
		try {
			a.findViewById(R.id.enter).performClick();
			await(a::isFinishing);
			assertEquals("The purchase is complete.", ShadowToast.getTextOfLatestToast());
			Map<String, String> order = credited("c2");
			// The credited order carries role, level, pay source and remark, with payFrom always
			// arriving as "efun".
			assertEquals("Knight/12/efun/gift", order.get("efunRole") + "/" + order.get("efunLevel") + "/"
					+ order.get("payFrom") + "/" + order.get("remark"));
			// The purchase data is passed on whole, so its productId is the sku payone.
			assertTrue(order.get("purchaseData"), order.get("purchaseData").contains("\"productId\":\"payone\""));
		} finally {
			GooglePlayBilling.setPaid(false);
		}
	}

	@Test
	public void walletOpensThePageOfTheOrderAndCloseFinishes() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		EfunPlatform.getInstance().efunPayWebGw(game, "u1", "c3", "s9", "12", "Knight", "gift");
		Intent started = shadowOf(game).getNextStartedActivity();
		EfunWebClient wallet = Robolectric.buildActivity(EfunWebClient.class, started).setup().get();
		// The URL comes from the WebView's shadow, since no page really loads under Robolectric;
		// it is then fetched from the server directly.
		String url = shadowOf((WebView) wallet.findViewById(R.id.web_pay)).getLastLoadedUrl();
		String html = fetch(url);
		assertTrue(html, html.contains("Order c3 of user u1 on server s9, role Knight level 12"));

		wallet.findViewById(R.id.gw_pay_close).performClick();
		assertTrue(wallet.isFinishing());
	}
}
