package gameserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the platform's member endpoints. The daily member reward answers a bare code:
 * 1000 for the day's first claim of a platform uid (a number), 1002 when that uid already has
 * today's reward of that kind, 1017 for a uid that is no platform member. The terms pages are
 * plain HTML in English and Chinese.
 */
public final class PlatformEndpoints {

	private static final Set<String> REWARDED = ConcurrentHashMap.newKeySet();

	private PlatformEndpoints() {
	}

	static void register() {
		GameServer.on("member_memberReward.shtml", PlatformEndpoints::memberReward);
		GameServer.on("serviceTerm_en.html", p -> GameServer.page("Terms of Service", "By playing you agree to these terms."));
		GameServer.on("serviceTerm_zh.html", p -> GameServer.page("服務條款", "遊戲即表示您同意本條款。"));
	}

	private static String memberReward(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		if (!uid.matches("[1-9][0-9]*")) {
			return "1017";
		}
		return REWARDED.add(todaysClaim(uid, p.getOrDefault("awardType", ""))) ? "1000" : "1002";
	}

	/** Whether the uid has claimed today's reward of that kind. */
	public static boolean rewarded(String uid, String awardType) {
		return REWARDED.contains(todaysClaim(uid, awardType));
	}

	private static String todaysClaim(String uid, String awardType) {
		return uid + "/" + awardType + "/" + new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
