package com.talnora.facebook.share;

/**
 * Facebook share settings: which kind of picture goes with a post.
 */
public interface FacebookPlugin {

	/** True when a screenshot of the activity is posted. */
	boolean allowPicWithScreen();

	/** True when the picture URL is posted. */
	boolean allowPicWithUrl();
}
