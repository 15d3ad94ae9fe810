package com.facebook;

/** Stand-in for the Facebook SDK 3.x Response of a Graph request. */
public class Response {
	private final Request request;
	private final FacebookRequestError error;
	/** What the request gave: a GraphUser, a list of them, or null. */
	final Object result;

	Response(Request request, Object result, FacebookRequestError error) {
		this.request = request;
		this.result = result;
		this.error = error;
	}

	public final FacebookRequestError getError() {
		return error;
	}

	public Request getRequest() {
		return request;
	}

	@Override
	public String toString() {
		return "{Response: " + (error == null ? "success" : error) + "}";
	}
}
