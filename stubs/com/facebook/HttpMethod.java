package com.facebook;

/** Stand-in for the Facebook SDK 3.x HttpMethod of a Graph request. */
public enum HttpMethod {
	/**
	 * Unlike the SDK's enum, this one has no DELETE.
	 */
	GET, POST
}
