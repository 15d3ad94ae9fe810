package gameserver;

import org.json.JSONObject;

/**
 * Stand-in for the game server's pull-push endpoint: popell_push.shtml answers code 1000 with a
 * title and content for the posted game code, the content naming the posted last login time.
 */
final class PushEndpoints {

	private PushEndpoints() {
	}

	static void register() {
		GameServer.on("popell_push.shtml", params -> {
			String gameCode = params.get("gameCode");
			if (gameCode == null || gameCode.isEmpty()) {
				return GameServer.reply("1001", "gameCode missing");
			}
			return new JSONObject().put("code", "1000").put("message", "ok").put("title", gameCode + " news")
					.put("content", "Come back to " + gameCode + "! Last login " + params.get("lastLoginTime")).toString();
		});
	}
}
