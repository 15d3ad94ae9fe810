/*
 * Base for a unit of work that runs in the background and keeps its own response, message and
 * language.
 */
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;

/** A request that EfunCommandExecute runs off the UI thread; its callback gets it back. */
public abstract class EfunCommand implements Serializable {
	private static final long serialVersionUID = 1L;

	private String commandMsg;
	private String language;
	/**
	 * transient, so a serialized copy drops the callback, and it must be set again after
	 * deserialization.
	 */
	private transient EfunCommandCallBack callback;

	/**
	 * Runs on a worker thread under EfunCommandExecute. An exception thrown here is logged there,
	 * and the callback still runs.
	 */
	public abstract void execute() throws Exception;

	public abstract String getResponse();

	public String getCommandMsg() {
		return commandMsg;
	}

	public void setCommandMsg(String commandMsg) {
		this.commandMsg = commandMsg;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public EfunCommandCallBack getCallback() {
		return callback;
	}

	public void setCallback(EfunCommandCallBack callback) {
		this.callback = callback;
	}
}
