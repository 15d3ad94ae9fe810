package gameserver;

import java.net.URLEncoder;
import java.util.UUID;

/**
 * Stand-in for the game server's answers to the game's own requests
 * (GameAPI.sendSynRequestToServer, "gameapi_<type>"): 8000 gives the Tencent Unipay token URL of
 * the posted order (payitem, openid, ...), as plain text.
 */
final class GameApiEndpoints {

	static void register() {
		GameServer.on("gameapi_8000", params -> params.get("payitem") == null || params.get("openid") == null ? "" :
				"/v1/r/mobile_goods_info?token_id=" + UUID.randomUUID().toString().replace("-", "")
				+ "&openid=" + URLEncoder.encode(params.get("openid"), "UTF-8")
				+ "&payitem=" + URLEncoder.encode(params.get("payitem"), "UTF-8"));
	}
}
