package com.facebook.model;

/** Stand-in for the Facebook SDK 3.x GraphUser: a user the Graph requests give. */
public interface GraphUser {
	String getId();

	String getName();

	String getUsername();
}
