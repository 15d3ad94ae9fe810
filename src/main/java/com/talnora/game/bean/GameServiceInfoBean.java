/*
 * Holds a server's five fields as received, with no checks; only code and name are readable, and
 * status and info stay as the text the server sent.
 */
package com.talnora.game.bean;

import java.io.Serializable;

/** One server of a game (ServerList[].GameDomain/ServerCode/ServerName/info/status). */
public class GameServiceInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gameDomain;
	private String serverCode;
	private String serverName;
	private String info;
	private String status;

	/**
	 * Every argument is stored as given; nothing is parsed or validated here.
	 */
	public GameServiceInfoBean(String gameDomain, String serverCode, String serverName, String info, String status) {
		this.gameDomain = gameDomain;
		this.serverCode = serverCode;
		this.serverName = serverName;
		this.info = info;
		this.status = status;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getServerName() {
		return serverName;
	}
}
