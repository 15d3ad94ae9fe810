/*
 * One instance is built eagerly per process and reached through getInstanse, and it holds shared
 * state. One side calls the setters, and the platform screens read the getters later. A value read
 * before its setter runs is therefore null, or false for tort.
 */
package com.talnora.game.utils;

/**
 * The game-side values the float manager hands to the platform screens: game, server and role,
 * level, remark and credit id for the recharge page, and isTort, which swaps the branded images
 * for plain ones.
 */
public class GameToPlatformParamsSaveUtil {

	/**
	 * Created when the class loads; the private constructor keeps it the only instance.
	 */
	private static final GameToPlatformParamsSaveUtil INSTANCE = new GameToPlatformParamsSaveUtil();

	/**
	 * False by default, so the branded images show until setTort(true) is called.
	 */
	private boolean tort;
	private String gameCode;
	private String serverCode;
	private String roleId;
	private String efunRole;
	private String efunLevel;
	private String remark;
	private String creditId;
	private boolean orderNumber;

	private GameToPlatformParamsSaveUtil() {
	}

	public static GameToPlatformParamsSaveUtil getInstanse() {
		return INSTANCE;
	}

	public boolean isTort() {
		return tort;
	}

	public void setTort(boolean tort) {
		this.tort = tort;
	}

	public String getGameCode() {
		return gameCode;
	}

	/**
	 * Unlike LoginInfoSaveUtil, these setters store null as given, so the getters can return null.
	 */
	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setEfunRole(String efunRole) {
		this.efunRole = efunRole;
	}

	public String getEfunLevel() {
		return efunLevel;
	}

	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public void setOrderNumber(boolean orderNumber) {
		this.orderNumber = orderNumber;
	}
}
