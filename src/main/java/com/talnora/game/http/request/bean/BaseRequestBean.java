/*
 * Subclasses keep their fields and build POST parameter lists through put. The request type is 0
 * unless a subclass passes one to the int constructor.
 */
package com.talnora.game.http.request.bean;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.Serializable;
import java.util.List;

/** Base of the request beans; the request type, where the bean is built with one. */
public class BaseRequestBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int requestType;

	public BaseRequestBean() {
	}

	public BaseRequestBean(int requestType) {
		this.requestType = requestType;
	}

	public int getRequestType() {
		return requestType;
	}

	/** Adds a POST parameter when it has a value. */
	protected static void put(List<NameValuePair> params, String name, String value) {
		// Only null is skipped; an empty string is still sent with an empty value, and parameters
		// appear in the order put is called.
		if (value != null) {
			params.add(new BasicNameValuePair(name, value));
		}
	}
}
