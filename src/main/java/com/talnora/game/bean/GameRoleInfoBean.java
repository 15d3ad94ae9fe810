/*
 * Holds the five role fields as received, with no checks; only the role id and name have getters,
 * and nothing changes after construction.
 */
package com.talnora.game.bean;

import java.io.Serializable;

/** One role of the player on a game server (list[].roleid/name/subgame/level/passport). */
public class GameRoleInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String roleid;
	private String name;
	private String subgame;
	private String level;
	private String passport;

	/**
	 * Every argument is kept as given, and level stays text rather than a number.
	 */
	public GameRoleInfoBean(String roleid, String name, String subgame, String level, String passport) {
		this.roleid = roleid;
		this.name = name;
		this.subgame = subgame;
		this.level = level;
		this.passport = passport;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getName() {
		return name;
	}
}
