package gameserver;

/**
 * Stand-in for the TW build's official site (string efunGuanWangUrl): a page naming the game and
 * the player it was opened for.
 */
final class TwEndpoints {

	static void register() {
		GameServer.on("tw_official.html", params -> "<html><body><h3>Official site of " + params.get("gameCode")
				+ "</h3><p>User " + params.get("userId") + ", role " + params.get("efunRole") + " level "
				+ params.get("efunLevel") + " on server " + params.get("serverCode") + "</p></body></html>");
	}
}
