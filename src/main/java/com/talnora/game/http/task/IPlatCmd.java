/*
 * Command contract: execute does the work, then getResponse returns what that work produced.
 */
package com.talnora.game.http.task;

import com.talnora.game.http.response.Response;

public abstract class IPlatCmd extends IPlatBaseCmd {

	private static final long serialVersionUID = 1L;

	public abstract void execute() throws Exception;

	public abstract Response getResponse();

}
