package com.facebook;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.facebook.model.GraphUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3.x Request (Graph API). It answers from the session and the
 * settings: "me" is the signed-in user (Session's "facebook.user.id"/"facebook.user.name"),
 * "me/friends" the friends in the system property "facebook.friends" ("id:name,id:name"). A POST
 * needs the publish_actions permission, and one to a photos path needs an attached file; it
 * completes without error. An unopened session gets the Graph's OAuth error.
 */
public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	public interface GraphUserListCallback {
		void onCompleted(List<GraphUser> users, Response response);
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
			Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted((GraphUser) response.result, response);
				}
			}
		});
	}

	public static Request newMyFriendsRequest(Session session, final GraphUserListCallback callback) {
		return new Request(session, "me/friends", null, HttpMethod.GET, new Callback() {
			@Override
			@SuppressWarnings("unchecked")
			public void onCompleted(Response response) {
				if (callback != null) {
					callback.onCompleted((List<GraphUser>) response.result, response);
				}
			}
		});
	}

	public final RequestAsyncTask executeAsync() {
		RequestAsyncTask task = new RequestAsyncTask(this);
		task.execute();
		return task;
	}

	public final Session getSession() {
		return session;
	}

	public final Callback getCallback() {
		return callback;
	}

	/** What the Graph gives this request. */
	Response answer() {
		if (session == null || !session.isOpened()) {
			return error(2500, "An active access token must be used to query information about the current user.");
		}
		if (httpMethod == HttpMethod.POST) {
			if (!session.getPermissions().contains("publish_actions")) {
				return error(200, "(#200) The user hasn't authorized the application to perform this action");
			}
			if (graphPath.endsWith("photos") && !hasFile()) {
				return error(324, "(#324) Requires upload file");
			}
			return new Response(this, null, null);
		}
		if ("me".equals(graphPath)) {
			return new Response(this, user(Session.userId(), Session.userName()), null);
		}
		if ("me/friends".equals(graphPath)) {
			List<GraphUser> friends = new ArrayList<GraphUser>();
			for (String friend : System.getProperty("facebook.friends", "").split(",")) {
				int colon = friend.indexOf(':');
				if (colon > 0) {
					friends.add(user(friend.substring(0, colon).trim(), friend.substring(colon + 1).trim()));
				}
			}
			return new Response(this, friends, null);
		}
		// Any other path gets error 803 here without a network call, while the SDK sends the
		// request to the Graph and returns whatever the server answers.
		return error(803, "(#803) Some of the aliases you requested do not exist: " + graphPath);
	}

	private boolean hasFile() {
		for (String key : parameters.keySet()) {
			// Only a ParcelFileDescriptor counts as a file here. The SDK also uploads a Bitmap or
			// byte array parameter as an attachment, which this stub would reject with #324.
			if (parameters.get(key) instanceof ParcelFileDescriptor) {
				return true;
			}
		}
		return false;
	}

	private Response error(int code, String message) {
		return new Response(this, null, new FacebookRequestError(code, "OAuthException", message));
	}

	private static GraphUser user(final String id, final String name) {
		return new GraphUser() {
			@Override
			public String getId() {
				return id;
			}

			@Override
			public String getName() {
				return name;
			}

			@Override
			public String getUsername() {
				return null;
			}

			@Override
			public String toString() {
				return "GraphUser{id=" + id + ", name=" + name + "}";
			}
		};
	}
}
