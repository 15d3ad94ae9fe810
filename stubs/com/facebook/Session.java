package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Session (sign-in). Opening signs in, on the main thread, the
 * user that the system properties "facebook.user.id" and "facebook.user.name" name, or fails as
 * cancelled when "facebook.cancel" is true (a cached token opens without asking). The token and
 * permissions are cached in the preferences "facebook_session" until
 * closeAndClearTokenInformation. New publish permissions are granted unless "facebook.cancel".
 */
public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static final class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	public static final class NewPermissionsRequest {
		private final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	private static final String SAVE_KEY = "com.facebook.Session.saved";
	private static Session activeSession;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state;
	private String token;
	private List<String> permissions = new ArrayList<String>();

	public Session(Context context) {
		this.context = context.getApplicationContext();
		token = prefs().getString("token", null);
		if (token != null) {
			permissions = split(prefs().getString("permissions", ""));
		}
		state = token != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	static String userId() {
		return System.getProperty("facebook.user.id", "100000000000001");
	}

	static String userName() {
		return System.getProperty("facebook.user.name", "Facebook User");
	}

	static boolean cancels() {
		return Boolean.getBoolean("facebook.cancel");
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		// This only stores the session. The SDK also sends local broadcasts that the old active
		// session was unset and the new one set.
		activeSession = session;
	}

	/** Opens a new active session, if it has a cached token or may sign the user in. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI,
			StatusCallback callback) {
		Session session = new Session(activity);
		if (session.getState() != SessionState.CREATED_TOKEN_LOADED && !allowLoginUI) {
			return null;
		}
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public static Session restoreSession(Context context, TokenCachingStrategy cachingStrategy,
			StatusCallback callback, Bundle bundle) {
		Bundle saved = bundle == null ? null : bundle.getBundle(SAVE_KEY);
		if (saved == null) {
			return null;
		}
		Session session = new Session(context);
		session.state = SessionState.valueOf(saved.getString("state"));
		session.token = saved.getString("token");
		session.permissions = new ArrayList<String>(saved.getStringArrayList("permissions"));
		session.addCallback(callback);
		return session;
	}

	public static void saveSession(Session session, Bundle bundle) {
		if (session == null || bundle == null) {
			return;
		}
		Bundle saved = new Bundle();
		saved.putString("state", session.state.name());
		saved.putString("token", session.token);
		saved.putStringArrayList("permissions", new ArrayList<String>(session.permissions));
		bundle.putBundle(SAVE_KEY, saved);
	}

	public final void openForRead(OpenRequest request) {
		if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
			throw new UnsupportedOperationException("Session: an attempt was made to open a session that has a pending request.");
		}
		if (request != null) {
			addCallback(request.callback);
		}
		final boolean tokenLoaded = state == SessionState.CREATED_TOKEN_LOADED;
		state = SessionState.OPENING;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!tokenLoaded && cancels()) {
					change(SessionState.CLOSED_LOGIN_FAILED, new FacebookOperationCanceledException("Log in attempt aborted."));
					return;
				}
				if (!tokenLoaded) {
					token = "token-" + userId();
					permissions = new ArrayList<String>(Collections.singletonList("public_profile"));
					cache();
				}
				change(SessionState.OPENED, null);
			}
		});
	}

	public final void requestNewPublishPermissions(final NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not currently open.");
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (cancels()) {
					change(state, new FacebookOperationCanceledException("User canceled operation."));
					return;
				}
				for (String permission : request.permissions) {
					if (!permissions.contains(permission)) {
						permissions.add(permission);
					}
				}
				cache();
				change(SessionState.OPENED_TOKEN_UPDATED, null);
			}
		});
	}

	public final void closeAndClearTokenInformation() {
		prefs().edit().clear().apply();
		token = null;
		permissions = new ArrayList<String>();
		if (!isClosed()) {
			change(SessionState.CLOSED, null);
		}
	}

	/** The stand-in signs in without an activity, so no result is ever its own. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public final void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (callback != null && !callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	public final void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	public final SessionState getState() {
		return state;
	}

	public final List<String> getPermissions() {
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	public final String getAccessToken() {
		// This stub gives null unless the session is open. The SDK returns the loaded token
		// whether or not the session has been opened.
		return isOpened() ? token : null;
	}

	public final boolean isOpened() {
		return state.isOpened();
	}

	public final boolean isClosed() {
		return state.isClosed();
	}

	/** Sets the state and tells every callback, on the main thread. */
	private void change(final SessionState newState, final Exception exception) {
		state = newState;
		final List<StatusCallback> copy;
		synchronized (callbacks) {
			copy = new ArrayList<StatusCallback>(callbacks);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : copy) {
					callback.call(Session.this, newState, exception);
				}
			}
		});
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("facebook_session", Context.MODE_PRIVATE);
	}

	private void cache() {
		prefs().edit().putString("token", token)
				.putString("permissions", TextUtils.join(",", permissions)).apply();
	}

	private static List<String> split(String joined) {
		return joined.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split(",")));
	}
}
