package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the platform's customer-service endpoints. Games and their servers are a fixed
 * catalogue (the game "hd" of config.xml and one more); every player (uid) has two roles on each
 * server. A question is kept in memory per player: 1000 when it names a player, title, content,
 * question type, game, server and one of the player's roles there, 1001 when it lacks one, 1002
 * when the player already sent the same title and content. The history page lists the player's
 * questions of one platform, a page at a time.
 */
final class CustomServiceEndpoints {

	/** game code, name, then its servers as code/name pairs */
	private static final String[][] GAMES = {
			{ "hd", "Tank Heroes", "1", "Server 1", "2", "Server 2" },
			{ "xw", "Sky Wars", "101", "Server 101" } };

	private static final Map<String, List<Map<String, String>>> QUESTIONS = new LinkedHashMap<>();

	private CustomServiceEndpoints() {
	}

	static void register() {
		GameServer.on("cs_gameNameList.shtml", CustomServiceEndpoints::games);
		GameServer.on("cs_gameServerList.shtml", CustomServiceEndpoints::servers);
		GameServer.on("cs_gameRoleList.shtml", CustomServiceEndpoints::roles);
		GameServer.on("platform_questionSubmit.shtml", CustomServiceEndpoints::submit);
		GameServer.on("cs_questionList.html", CustomServiceEndpoints::history);
	}

	private static String games(Map<String, String> p) throws Exception {
		JSONArray list = new JSONArray();
		// the platform's own entries come first in the real list too
		list.put(new JSONObject().put("gameCode", "efunapp").put("gameName", "亚欧 efun app"));
		list.put(new JSONObject().put("gameCode", "efun").put("gameName", "亚欧游戏平台"));
		for (String[] game : GAMES) {
			list.put(new JSONObject().put("gameCode", game[0]).put("gameName", game[1]));
		}
		return new JSONObject().put("code", "1000").put("gameNameList", list).toString();
	}

	private static String servers(Map<String, String> p) throws Exception {
		String[] game = game(p.get("gameCode"));
		if (game == null) {
			return new JSONObject().put("code", "1001").toString();
		}
		JSONArray list = new JSONArray();
		for (int i = 2; i < game.length; i += 2) {
			list.put(new JSONObject().put("GameDomain", "127.0.0.1").put("ServerCode", game[i])
					.put("ServerName", game[i + 1]).put("info", "").put("status", "1"));
		}
		return new JSONObject().put("code", "1000").put("ServerList", list).toString();
	}

	private static String roles(Map<String, String> p) throws Exception {
		String uid = p.getOrDefault("uid", "");
		if (uid.isEmpty()) {
			return new JSONObject().put("code", "1002").toString();
		}
		String[] server = server(p.get("gameCode"), p.get("serverCode"));
		if (server == null) {
			return new JSONObject().put("code", "1001").toString();
		}
		JSONArray list = new JSONArray();
		for (int n = 1; n <= 2; n++) {
			list.put(new JSONObject().put("roleid", roleId(uid, server[1], n)).put("name", server[2] + " hero " + n)
					.put("subgame", server[0]).put("level", String.valueOf(10 * n)).put("passport", uid));
		}
		return new JSONObject().put("code", "1000").put("list", list).toString();
	}

	/** A role of the player on a server: the server code, the uid and the role's number. */
	private static String roleId(String uid, String serverCode, int n) {
		return serverCode + "_" + uid + "_" + n;
	}

	private static String submit(Map<String, String> p) throws Exception {
		String uid = p.getOrDefault("uid", "");
		String[] server = server(p.get("gameCode"), p.get("serverCode"));
		String roleId = p.getOrDefault("roleId", "");
		boolean ownRole = server != null && (roleId.equals(roleId(uid, server[1], 1)) || roleId.equals(roleId(uid, server[1], 2)));
		for (String key : new String[] { "uid", "title", "content", "questionType" }) {
			if (p.getOrDefault(key, "").isEmpty()) {
				ownRole = false;
			}
		}
		if (!ownRole) {
			return GameServer.reply("1001", "incomplete question");
		}
		synchronized (QUESTIONS) {
			List<Map<String, String>> asked = QUESTIONS.computeIfAbsent(uid, k -> new ArrayList<>());
			for (Map<String, String> q : asked) {
				if (q.get("title").equals(p.get("title")) && q.get("content").equals(p.get("content"))) {
					return GameServer.reply("1002", "question already sent");
				}
			}
			asked.add(p);
		}
		return GameServer.reply("1000", "ok");
	}

	private static String history(Map<String, String> p) {
		String uid = p.getOrDefault("uid", "");
		String platform = p.getOrDefault("platform", "");
		int page = Integer.parseInt(p.getOrDefault("currentPage", "0"));
		int size = Integer.parseInt(p.getOrDefault("pageSize", "10"));
		StringBuilder html = new StringBuilder("<html><body><h3>My questions</h3><ul>");
		int n = 0;
		synchronized (QUESTIONS) {
			for (Map<String, String> q : QUESTIONS.getOrDefault(uid, new ArrayList<>())) {
				if (platform.equals(q.getOrDefault("platform", "")) && n++ >= page * size && n <= (page + 1) * size) {
					html.append("<li>[").append(q.get("questionType")).append("] ").append(q.get("title"))
							.append(" - waiting for a reply</li>");
				}
			}
		}
		if (n == 0) {
			html.append("<li>No questions yet</li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	private static String[] game(String gameCode) {
		for (String[] game : GAMES) {
			if (game[0].equals(gameCode)) {
				return game;
			}
		}
		return null;
	}

	/** {game code, server code, server name}, or null when the game has no such server */
	private static String[] server(String gameCode, String serverCode) {
		String[] game = game(gameCode);
		for (int i = 2; game != null && i < game.length; i += 2) {
			if (game[i].equals(serverCode)) {
				return new String[] { gameCode, game[i], game[i + 1] };
			}
		}
		return null;
	}
}
