package gameserver;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game server's pay endpoints: the web wallet page, which shows the order it
 * was given; the platform's recharge page, which checks the order's md5Str and shows the order;
 * and the credit of a Google Play purchase, which checks the purchase data against the order and
 * credits each Google order once.
 */
public final class PayEndpoints {

	/** The orders credited so far, as posted. */
	public static final List<Map<String, String>> CREDITED = new CopyOnWriteArrayList<>();

	/** The key the platform's recharge page signs its md5Str with (string efun_platform_recharge_params_passwordkey). */
	private static final String RECHARGE_KEY = "tankpaykey2014";

	private PayEndpoints() {
	}

	static void register() {
		GameServer.on("gw_wallet.shtml", params -> GameServer.page("Wallet", "Order " + params.get("creditId")
				+ " of user " + params.get("userId") + " on server " + params.get("serverCode") + ", role "
				+ params.get("efunRole") + " level " + params.get("efunLevel")));
		GameServer.on("payForward_toPayByPlatform.shtml", params -> {
			String signed = params.get("gameCode") + params.get("serverCode") + params.get("efunLevel")
					+ params.get("creditId") + params.get("userId") + params.get("payFrom") + params.get("time") + RECHARGE_KEY;
			if (!GameServer.md5(signed).toUpperCase().equals(params.get("md5Str"))) {
				return GameServer.page("Recharge", "Refused: bad md5Str");
			}
			return GameServer.page("Recharge", "Order " + params.get("creditId") + " of user " + params.get("userId")
					+ " on server " + params.get("serverCode") + ", role " + params.get("roleId") + " level "
					+ params.get("efunLevel") + ", paid by " + params.get("payType"));
		});
		GameServer.on("googlePay_verify.shtml", params -> {
			JSONObject purchase = new JSONObject(params.get("purchaseData"));
			String orderId = purchase.getString("orderId");
			for (Map<String, String> credited : CREDITED) {
				if (credited.get("purchaseData").contains(orderId)) {
					return GameServer.reply("1006", "already credited");
				}
			}
			if (!purchase.optString("developerPayload").equals(params.get("creditId"))) {
				return GameServer.reply("1001", "purchase is not for this order");
			}
			CREDITED.add(params);
			return GameServer.reply("1000", "credited");
		});
	}
}
