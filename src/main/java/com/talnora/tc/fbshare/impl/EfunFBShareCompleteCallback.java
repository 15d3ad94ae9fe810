package com.talnora.tc.fbshare.impl;

/**
 * Result of a Facebook share made by EfunFacebookShare.
 */
public interface EfunFBShareCompleteCallback {

	/** isShared is true when the post went out. */
	void onComplete(boolean isShared);
}
