package gameserver;

import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game server's account endpoints (the login library's commands and the
 * platform's IPlatformDao), with the accounts in memory. Replies carry code, message, userid,
 * sign and timestamp: 1000 success; 1006 a known third-party id, or an account name already taken;
 * 1001 no such account; 1004 a wrong (old) password; 1005 an e-mail that does not match the
 * account's; 1003 a required field left empty. The server answers one request at a time.
 */
final class AccountEndpoints {

	private static final class Account {
		final long userId;
		String password;
		final String email;

		Account(long userId, String password, String email) {
			this.userId = userId;
			this.password = password;
			this.email = email;
		}
	}

	private static final AtomicLong NEXT_USER_ID = new AtomicLong(10000001L);
	private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
	/** "thirdPlate:thirdPlateId" to user id. */
	private static final Map<String, Long> THIRD_PARTY = new ConcurrentHashMap<>();

	private AccountEndpoints() {
	}

	static void register() {
		GameServer.on("standard_login.shtml", p -> {
			Account account = ACCOUNTS.get(p.getOrDefault("userName", ""));
			if (account == null) {
				return reply("1001", "account does not exist", 0, p);
			}
			if (!account.password.equals(p.get("password"))) {
				return reply("1004", "wrong password", 0, p);
			}
			return reply("1000", "login success", account.userId, p);
		});
		GameServer.on("standard_register.shtml", p -> {
			String name = p.getOrDefault("userName", "");
			if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				return reply("1003", "account and password are required", 0, p);
			}
			Account account = new Account(NEXT_USER_ID.getAndIncrement(), p.get("password"), p.getOrDefault("email", ""));
			if (ACCOUNTS.putIfAbsent(name, account) != null) {
				return reply("1006", "account already exists", 0, p);
			}
			return reply("1000", "register success", account.userId, p);
		});
		GameServer.on("standard_changePwd.shtml", p -> {
			Account account = ACCOUNTS.get(p.getOrDefault("userName", ""));
			if (account == null) {
				return reply("1001", "account does not exist", 0, p);
			}
			if (!account.password.equals(p.get("password"))) {
				return reply("1004", "old password is wrong", 0, p);
			}
			if (p.getOrDefault("newPassword", "").isEmpty()) {
				return reply("1003", "new password is required", 0, p);
			}
			account.password = p.get("newPassword");
			return reply("1000", "password changed", account.userId, p);
		});
		GameServer.on("standard_findPwdByEmail.shtml", p -> {
			Account account = ACCOUNTS.get(p.getOrDefault("userName", ""));
			if (account == null) {
				return reply("1001", "account does not exist", 0, p);
			}
			if (account.email.isEmpty() || !account.email.equalsIgnoreCase(p.getOrDefault("email", ""))) {
				return reply("1005", "e-mail does not match the account", 0, p);
			}
			return reply("1000", "the password was sent to " + account.email, account.userId, p);
		});
		GameServer.on("standard_thirdPlatLoginOrReg.shtml", p -> {
			if (p.getOrDefault("thirdPlateId", "").isEmpty()) {
				return reply("1003", "third-party id is required", 0, p);
			}
			String key = p.getOrDefault("thirdPlate", "") + ":" + p.get("thirdPlateId");
			Long known = THIRD_PARTY.get(key);
			if (known != null) {
				return reply("1006", "login success", known, p);
			}
			long userId = NEXT_USER_ID.getAndIncrement();
			THIRD_PARTY.put(key, userId);
			return reply("1000", "account created", userId, p);
		});
		GameServer.on("standard_bindThirdPlat.shtml", p -> {
			String name = p.getOrDefault("userName", "");
			if (p.getOrDefault("thirdPlateId", "").isEmpty() || name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
				return reply("1003", "third-party id, account and password are required", 0, p);
			}
			if (ACCOUNTS.containsKey(name)) {
				return reply("1006", "account already exists", 0, p);
			}
			// The new account keeps the user id the third-party id already logged in with.
			Long userId = THIRD_PARTY.computeIfAbsent(p.getOrDefault("thirdPlate", "") + ":" + p.get("thirdPlateId"),
					k -> NEXT_USER_ID.getAndIncrement());
			ACCOUNTS.put(name, new Account(userId, p.get("password"), p.getOrDefault("email", "")));
			return reply("1000", "bind success", userId, p);
		});
	}

	/** The name of the account with this user id, or "" when no account has it. */
	static String accountName(String userId) {
		for (Map.Entry<String, Account> entry : ACCOUNTS.entrySet()) {
			if (String.valueOf(entry.getValue().userId).equals(userId)) {
				return entry.getKey();
			}
		}
		return "";
	}

	private static String reply(String code, String message, long userId, Map<String, String> p) throws Exception {
		long timestamp = System.currentTimeMillis();
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("message", message);
		if (userId != 0) {
			json.put("userid", String.valueOf(userId));
			json.put("timestamp", String.valueOf(timestamp));
			json.put("sign", md5(userId + p.getOrDefault("appKey", "") + timestamp));
			if ("fb".equals(p.get("thirdPlate"))) {
				json.put("fbid", p.get("thirdPlateId"));
			}
		}
		return json.toString();
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
