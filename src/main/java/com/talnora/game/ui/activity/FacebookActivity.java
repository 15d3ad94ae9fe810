/*
 * Runs the Facebook sign-in on its own screen and passes the result on. onCreate opens the active
 * session, which may show the Facebook login. That screen's result comes back through
 * onActivityResult, which hands it to the session. The session's callback then asks for the
 * signed-in user and passes the user id, together with two names read from the local store, to the
 * platform login.
 */
package com.talnora.game.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.talnora.core.db.EfunDatabase;
import com.talnora.game.utils.FaceBookThirdLoginUtils;

/**
 * The platform's Facebook login, started for result 1111 by LoginFragment: signs the user in to
 * Facebook, then logs in to the platform with that Facebook id (FaceBookThirdLoginUtils), which
 * answers 1002 with the platform uid. A cancelled or failed sign-in just closes the screen.
 */
public class FacebookActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// The status callback can fire more than once. States that are neither open nor
				// closed, such as opening, do nothing and wait for the next call.
				if (session.isOpened()) {
					Request.newMeRequest(session, new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							if (user == null) {
								finish();
								return;
							}
							String advertisersName = EfunDatabase.getSimpleString(FacebookActivity.this, "Efun.db", "ADS_ADVERTISERS_NAME");
							String partnerName = EfunDatabase.getSimpleString(FacebookActivity.this, "Efun.db", "ADS_PARTNER_NAME");
							FaceBookThirdLoginUtils.efunThirdLogin(FacebookActivity.this, user.getId(), advertisersName, partnerName, "android", "fb", false);
						}
					}).executeAsync();
				} else if (state.isClosed()) {
					finish();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (session != null) {
			// Without this, the session never learns how the login screen it started ended, and
			// the callback never reaches the open state.
			session.onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
