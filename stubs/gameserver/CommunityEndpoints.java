package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game server's Facebook invite activity (com.talnora.fbcommunity): each
 * endpoint checks the signature the client computes with the app key, and keeps the invited
 * friends and the claimed gifts per role. Setting "gameserver.fb.closed"=true closes the activity
 * (code 1009).
 */
final class CommunityEndpoints {

	private static final String APP_KEY = "tankappkey2014";
	/** rewardCode, rewardName, rewardCondition, rewardContent, rewardConCount (friends needed). */
	private static final String[][] GIFTS = {
			{ "welcome", "Welcome gift", "Open the invite page", "100 gold", "0" },
			{ "invite1", "Friend gift", "Invite 1 friend", "300 gold", "1" },
			{ "invite3", "Team gift", "Invite 3 friends", "1 tank skin", "3" },
			{ "invite5", "Army gift", "Invite 5 friends", "1 gold tank", "5" } };

	private static final Map<String, Set<String>> INVITED = new ConcurrentHashMap<>();
	private static final Map<String, Set<String>> CLAIMED = new ConcurrentHashMap<>();

	private CommunityEndpoints() {
	}

	static void register() {
		GameServer.on("fb_checkActivityisOpen.shtml", p -> {
			if (!signed(p, p.get("gameCode") + p.get("activityCode"))) {
				return GameServer.reply("1002", "signature error");
			}
			if (p.get("roleid") == null || p.get("roleid").isEmpty()) {
				return GameServer.reply("1002", "roleid missing");
			}
			if (Boolean.getBoolean("gameserver.fb.closed")) {
				return GameServer.reply("1009", "activity closed");
			}
			return ok().put("accessServer", INVITED.containsKey(p.get("roleid")) ? "F" : "T")
					.put("context", "Come and fight beside me in Tank!").toString();
		});
		GameServer.on("fb_findAllGiftsAndfriends.shtml", p -> {
			if (!signed(p, p.get("activityCode") + p.get("roleid"))) {
				return GameServer.reply("1002", "signature error");
			}
			return state(p.get("roleid"), "", "").toString();
		});
		GameServer.on("fb_writeFbfriends.shtml", p -> {
			if (!signed(p, p.get("userid") + p.get("roleid"))) {
				return GameServer.reply("1002", "signature error");
			}
			Set<String> invited = role(INVITED, p.get("roleid"));
			StringBuilder added = new StringBuilder();
			StringBuilder repeat = new StringBuilder();
			for (String id : p.get("friendfbids").split(",")) {
				if (id.trim().length() > 0) {
					StringBuilder to = invited.add(id.trim()) ? added : repeat;
					to.append(to.length() > 0 ? "," : "").append(id.trim());
				}
			}
			return state(p.get("roleid"), added.toString(), repeat.toString()).toString();
		});
		GameServer.on("fb_receivedGiftPackage.shtml", p -> {
			if (!signed(p, p.get("gameCode") + p.get("serverCode") + p.get("activityCode") + p.get("roleid"))) {
				return GameServer.reply("1002", "signature error");
			}
			for (String[] gift : GIFTS) {
				if (gift[0].equals(p.get("rewardCode"))) {
					if (role(INVITED, p.get("roleid")).size() < Integer.parseInt(gift[4])) {
						return GameServer.reply("1001", "not achieved");
					}
					return role(CLAIMED, p.get("roleid")).add(gift[0]) ? GameServer.reply("1000", "ok")
							: GameServer.reply("1006", "already received");
				}
			}
			return GameServer.reply("1002", "no such gift");
		});
		GameServer.on("fb_fansPage.html", p -> "<html><body><h1>Tank fans page</h1><button>Like</button></body></html>");
	}

	/** The activity's state for a role: invited friends, counts and gifts with their received flag. */
	private static JSONObject state(String roleid, String invitedFbids, String repeatFbids) throws Exception {
		Set<String> invited = role(INVITED, roleid);
		JSONArray gifts = new JSONArray();
		for (String[] gift : GIFTS) {
			gifts.put(new JSONObject().put("rewardCode", gift[0]).put("rewardName", gift[1])
					.put("rewardCondition", gift[2]).put("rewardContent", gift[3]).put("rewardConCount", gift[4])
					.put("isDefault", gift[4].equals("0") ? "T" : "F")
					.put("received", role(CLAIMED, roleid).contains(gift[0]) ? "T" : "F"));
		}
		return ok().put("invitedFbids", invitedFbids).put("repeatFbids", repeatFbids)
				.put("invitedCount", invited.size()).put("todayCount", invited.size()).put("cycleTimes", 60)
				.put("accessServer", "F").put("gifts", gifts);
	}

	private static Set<String> role(Map<String, Set<String>> map, String roleid) {
		return map.computeIfAbsent(roleid, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>()));
	}

	/** signature = md5(appKey + timestamp + the fields this endpoint signs), lower-case hex. */
	private static boolean signed(Map<String, String> p, String fields) throws Exception {
		return GameServer.md5(APP_KEY + p.get("timestamp") + fields).equals(p.get("signature"));
	}

	private static JSONObject ok() throws Exception {
		return new JSONObject().put("code", "1000").put("message", "ok");
	}
}
