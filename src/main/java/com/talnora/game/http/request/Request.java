/*
 * Callers set the type and the bean, then call execute. IPlatCmdImpl receives this Request and
 * runs on a fresh background thread, and the callback is posted to the main looper once the
 * command finishes or fails. The command reads the type and bean from this object, so both must be
 * set before execute.
 */
package com.talnora.game.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talnora.game.http.task.IPlatCallBack;
import com.talnora.game.http.task.IPlatCmdImpl;

/**
 * One platform request: the screen's context, the request type IPlatformDao switches on and the
 * request bean of that type. execute runs it off the UI thread and calls back on the UI thread.
 */
public class Request {

	private Context context;
	private int requestType;
	private Object requestBean;

	public Request(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}

	public Object getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(Object requestBean) {
		this.requestBean = requestBean;
	}

	/** The callback gets the command also when it threw; its response is then null. */
	public void execute(final IPlatCallBack callBack) {
		// Each execute builds its own command, so every call runs separately.
		final IPlatCmdImpl cmd = new IPlatCmdImpl(this);
		cmd.setCallback(callBack);
		// Bound to the main looper so cmdCallBack runs on the UI thread, wherever execute was
		// called from.
		final Handler ui = new Handler(Looper.getMainLooper());
		// One new thread per call, with no pool and no way to cancel it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					cmd.execute();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted after the try, so the callback fires on success and failure alike.
				ui.post(new Runnable() {
					@Override
					public void run() {
						callBack.cmdCallBack(cmd);
					}
				});
			}
		}).start();
	}
}
