/*
 * Subclasses must implement both methods; the meaning of state is set by whoever calls them.
 */
package com.talnora.os.control;

import android.content.Context;

/**
 * Told of each login and register that closes the login pages (named by the string resource
 * efunEventListenerName).
 */
public abstract class AdsEventListener {

	public abstract void loginEvent(Context context, int state);

	public abstract void registerEvent(Context context, int state);
}
