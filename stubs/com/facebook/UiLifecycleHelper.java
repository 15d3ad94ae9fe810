package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: keeps an active session for the activity
 * and forwards activity results to it. No native dialog call is ever pending (the stand-in's
 * FacebookDialog cannot be presented), so none is tracked or completed.
 */
public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session session = Session.getActiveSession();
		if (session == null) {
			session = Session.restoreSession(activity, null, callback, savedInstanceState);
			if (session == null) {
				session = new Session(activity);
			}
			Session.setActiveSession(session);
		}
		session.addCallback(callback);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback dialogCallback) {
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(activity, requestCode, resultCode, data);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
	}
}
