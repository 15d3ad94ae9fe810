/*
 * Base for serializable commands: it holds a command id and the callback to notify, both null
 * until whoever builds the command sets them.
 */
package com.talnora.game.http.task;

import java.io.Serializable;

public class IPlatBaseCmd implements Serializable {

	private static final long serialVersionUID = 1L;

	private String commandId = null;

	private IPlatCallBack callback = null;

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public IPlatCallBack getCallback() {
		return callback;
	}

	public void setCallback(IPlatCallBack callback) {
		this.callback = callback;
	}

}
