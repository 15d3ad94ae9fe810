package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: keeps an active session for the activity,
 * forwards activity results to it and completes the native dialog call it tracks.
 */
public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;
	private FacebookDialog.PendingCall pendingCall;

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
		if (pendingCall == null || pendingCall.getRequestCode() != requestCode) {
			return;
		}
		FacebookDialog.PendingCall call = pendingCall;
		pendingCall = null;
		if (dialogCallback == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			dialogCallback.onComplete(call, data == null ? new Bundle() : data.getExtras());
		} else {
			dialogCallback.onError(call, new FacebookOperationCanceledException("Dialog was cancelled."), null);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		Session.saveSession(Session.getActiveSession(), outState);
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}
}
