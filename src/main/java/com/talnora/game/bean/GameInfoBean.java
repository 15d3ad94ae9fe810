/*
 * An immutable code and name pair; being Serializable, it can travel in an Intent or Bundle as it
 * is.
 */
package com.talnora.game.bean;

import java.io.Serializable;

/** One game of the customer-service game list (gameNameList[].gameCode/gameName). */
public class GameInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String gameCode;
	private String gameName;

	public GameInfoBean(String gameCode, String gameName) {
		this.gameCode = gameCode;
		this.gameName = gameName;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getGameName() {
		return gameName;
	}
}
