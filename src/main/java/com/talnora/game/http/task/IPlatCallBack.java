/*
 * Callback contract that is handed the command it is notified about.
 */
package com.talnora.game.http.task;

public interface IPlatCallBack {
	public void cmdCallBack(IPlatCmd cmd);
}
