/*
 * onCreate opens the active Facebook session with the login UI allowed. The status callback waits
 * until the session is opened or closed. An opened session runs one asynchronous me-request, and
 * the user id it returns becomes the result. onActivityResult passes the login screen's result
 * back to the session so the callback can fire.
 */
package com.talnora.os.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

/**
 * Signs the user in with Facebook and returns the Facebook id in the extra "data": result 1002,
 * or 1003 when started with the extra "bind". A failed or cancelled sign-in returns 1005.
 */
public class FacebookActivity extends Activity {

	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (session.isOpened()) {
				// Removed first, so later state changes can't start a second request or finish the
				// activity twice.
				session.removeCallback(this);
				Request.newMeRequest(session, new Request.GraphUserCallback() {
					@Override
					public void onCompleted(GraphUser user, Response response) {
						if (user != null) {
							Intent data = new Intent();
							data.putExtra("data", user.getId());
							setResult(getIntent().getBooleanExtra("bind", false) ? 1003 : 1002, data);
						} else {
							// A null user, such as from a failed me-request, returns 1005 just
							// like a failed login.
							setResult(1005);
						}
						finish();
					}
				}).executeAsync();
			} else if (session.isClosed()) {
				session.removeCallback(this);
				setResult(1005);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session.openActiveSession(this, true, statusCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
