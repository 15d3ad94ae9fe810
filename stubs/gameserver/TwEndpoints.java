package gameserver;

/**
 * Stand-in for the TW build's official site (string efunGuanWangUrl): a page naming the game and
 * the player it was opened for.
 */
final class TwEndpoints {

	static void register() {
		GameServer.on("tw_official.html", params -> GameServer.page("Official site of " + params.get("gameCode"),
				"User " + params.get("userId") + ", role " + params.get("efunRole") + " level "
				+ params.get("efunLevel") + " on server " + params.get("serverCode")));
	}
}
