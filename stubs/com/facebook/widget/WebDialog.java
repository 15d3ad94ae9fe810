package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

/**
 * Stand-in for the Facebook SDK 3.x WebDialog. Shown, it displays what is to be posted and then
 * completes: the feed dialog with a "post_id" built from what was posted, the requests dialog
 * with a "request" id and the recipients as "to[0]", "to[1]", ... The user cancels it (the back
 * key, or the system property "facebook.cancel" set to true), which completes with a
 * FacebookOperationCanceledException.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	private final String action;
	private final Bundle params;
	private final OnCompleteListener listener;
	private boolean completed;

	WebDialog(Context context, String action, Bundle params, OnCompleteListener listener) {
		super(context);
		this.action = action;
		this.params = params;
		this.listener = listener;
		TextView text = new TextView(context);
		text.setText(action + ": " + params.getString("name", "") + "\n" + params.getString("message", params.getString("description", "")));
		setContentView(text);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				complete(null, new FacebookOperationCanceledException("User canceled operation."));
			}
		});
	}

	@Override
	public void show() {
		super.show();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (Boolean.getBoolean("facebook.cancel")) {
					cancel();
					return;
				}
				StringBuilder posted = new StringBuilder();
				for (String key : new java.util.TreeSet<String>(params.keySet())) {
					posted.append(key).append('=').append(params.getString(key)).append('&');
				}
				String id = Integer.toHexString(posted.toString().hashCode());
				Bundle values = new Bundle();
				if ("apprequests".equals(action)) {
					values.putString("request", id);
					// With no "to" set, split gives one empty string, so "to[0]" is an empty
					// value. The SDK lists only the recipients the user actually chose.
					String[] to = params.getString("to", "").split(",");
					for (int i = 0; i < to.length; i++) {
						values.putString("to[" + i + "]", to[i]);
					}
				} else {
					values.putString("post_id", id);
				}
				dismiss();
				complete(values, null);
			}
		});
	}

	private void complete(Bundle values, FacebookException error) {
		if (completed) {
			return;
		}
		completed = true;
		if (listener != null) {
			listener.onComplete(values, error);
		}
	}

	private static class BuilderBase<T extends BuilderBase<?>> {
		private final Context context;
		private final String action;
		final Bundle params = new Bundle();
		private OnCompleteListener listener;

		/**
		 * The session is ignored here. The SDK's builder takes the app id and access token from
		 * it, and throws a FacebookException if it is not open.
		 */
		BuilderBase(Context context, Session session, String action) {
			this.context = context;
			this.action = action;
		}

		@SuppressWarnings("unchecked")
		T set(String key, String value) {
			params.putString(key, value);
			return (T) this;
		}

		@SuppressWarnings("unchecked")
		public T setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return (T) this;
		}

		public WebDialog build() {
			return new WebDialog(context, action, params, listener);
		}
	}

	public static class FeedDialogBuilder extends BuilderBase<FeedDialogBuilder> {
		public FeedDialogBuilder(Context context, Session session) {
			super(context, session, "feed");
		}

		public FeedDialogBuilder setLink(String link) {
			return set("link", link);
		}

		public FeedDialogBuilder setPicture(String picture) {
			return set("picture", picture);
		}

		public FeedDialogBuilder setName(String name) {
			return set("name", name);
		}

		public FeedDialogBuilder setCaption(String caption) {
			return set("caption", caption);
		}

		public FeedDialogBuilder setDescription(String description) {
			return set("description", description);
		}
	}

	/** The app-request dialog, for inviting friends: setTo takes their ids, comma-separated. */
	public static class RequestsDialogBuilder extends BuilderBase<RequestsDialogBuilder> {
		public RequestsDialogBuilder(Context context, Session session) {
			super(context, session, "apprequests");
		}

		public RequestsDialogBuilder setMessage(String message) {
			return set("message", message);
		}

		public RequestsDialogBuilder setTo(String to) {
			return set("to", to);
		}
	}
}
