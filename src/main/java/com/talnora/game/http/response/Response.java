/*
 * Carries a request's outcome to the screen through java.util.Observable.
 */
package com.talnora.game.http.response;

import com.talnora.game.http.response.bean.BaseResponseBean;

import java.util.Observable;

/**
 * The result of a Request: its response bean, and a status (the request type) whose change
 * notifies the screen's observer.
 */
public class Response extends Observable {

	private int status;
	private BaseResponseBean baseResponseBean;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
		// setChanged must come first, because notifyObservers does nothing unless the changed flag
		// is set. Observers read the bean during this call, so setBaseResponseBean has to run
		// before setStatus.
		setChanged();
		notifyObservers();
	}

	public BaseResponseBean getBaseResponseBean() {
		return baseResponseBean;
	}

	public void setBaseResponseBean(BaseResponseBean baseResponseBean) {
		this.baseResponseBean = baseResponseBean;
	}
}
