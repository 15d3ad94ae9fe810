package com.talnora.facebook.share;

import com.facebook.FacebookRequestError;

/**
 * Result of a Facebook share.
 */
public interface FacebookCallback {

	/** error is null when the post went out. */
	void shareStatus(FacebookRequestError error);
}
