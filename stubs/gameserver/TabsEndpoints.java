package gameserver;

import org.json.JSONObject;

import java.util.Map;

/**
 * Stand-in for the platform's player-info endpoint and its system-message and member-tips pages.
 * The player info answers for the uid it is given: the name of the account with that user id ("" if
 * none), member level 1 with 10 of 100 experience once today's daily member reward is claimed (0
 * before), and no gold. The message page greets the uid on its platform; the tips page is English,
 * or Chinese for a zh language.
 */
final class TabsEndpoints {

	private TabsEndpoints() {
	}

	static void register() {
		GameServer.on("platform_personInfo.shtml", TabsEndpoints::playerInfo);
		GameServer.on("systemMessage.html", p -> GameServer.page("System messages", "Player "
				+ p.getOrDefault("uid", "") + " (" + p.getOrDefault("platform", "") + "): welcome to the platform."));
		GameServer.on("member_tips.html", p -> p.getOrDefault("language", "").startsWith("zh")
				? GameServer.page("會員說明", "每日登入可得經驗，升級提升會員等級。")
				: GameServer.page("Member tips", "Log in daily to earn experience and raise your member level."));
	}

	private static String playerInfo(Map<String, String> p) throws Exception {
		String uid = p.getOrDefault("uid", "");
		int exp = PlatformEndpoints.rewarded(uid, "DAILY_LOGIN") ? 10 : 0;
		return new JSONObject().put("uid", uid).put("accountName", AccountEndpoints.accountName(uid))
				.put("currentExp", String.valueOf(exp)).put("levelupExp", "100").put("memberLevel", "1")
				.put("goldValue", "0").toString();
	}
}
