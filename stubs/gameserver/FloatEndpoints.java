package gameserver;

import java.util.Map;

/**
 * Stand-in for the game server's switches of the float button: the recharge switch (gameCode,
 * flag, versionCode, userId) and the float switch (gameCode, flag, versionCode, plateFormOnline,
 * payFrom) answer {"code":"1"} (on) for the game code it knows, "hd", and {"code":"0"} (off)
 * for any other.
 */
final class FloatEndpoints {

	private static final String GAME_CODE = "hd";

	private FloatEndpoints() {
	}

	static void register() {
		GameServer.on("game_rechargeButtonSwitch.shtml", FloatEndpoints::onOff);
		GameServer.on("game_floatButtonSwitch.shtml", FloatEndpoints::onOff);
	}

	private static String onOff(Map<String, String> p) {
		return "{\"code\":\"" + (GAME_CODE.equals(p.get("gameCode")) ? "1" : "0") + "\"}";
	}
}
