/*
 * Drives the two Facebook sharing entry points under Robolectric. The signed-in user and a cancel
 * switch are controlled through system properties, which the tests set and clear. The first test
 * walks one plugin instance through a cancelled sign-in, a signed-in post, a cancelled post, and a
 * save and restore of its session. The second sets fields on a share plugin and checks that each
 * post variant reports a null error. Results arrive asynchronously, so each step waits with
 * TestLooper.await on the size of a collecting list before reading it.
 */
package com.talnora.facebook.share;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.talnora.facebook.share.self.FacebookSelfPluginImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareTest {

	private Activity activity;

	@Before
	public void signedInUser() {
		System.setProperty("facebook.user.id", "4242");
		System.setProperty("facebook.user.name", "Ann Lee");
		// Drops any session an earlier test left, so each test starts signed out.
		Session.setActiveSession(null);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void clearSettings() {
		System.clearProperty("facebook.user.id");
		System.clearProperty("facebook.user.name");
		// facebook.cancel is cleared here as well, so a test that fails midway does not leave
		// later feeds cancelled.
		System.clearProperty("facebook.cancel");
	}

	@Test
	public void feedReportsCancelledSignInThenSignsInPostsReportsCancelAndSurvivesRestore() throws Exception {
		FacebookSelfPluginImpl fb = FacebookSelfPluginImpl.getInstance();
		fb.onCreate(null, activity);
		final List<Integer> results = new ArrayList<Integer>();
		FacebookSelfPluginImpl.FeedCallback callback = new FacebookSelfPluginImpl.FeedCallback() {
			@Override
			public void onFeedResult(int result) {
				results.add(result);
			}
		};
		System.setProperty("facebook.cancel", "true");
		fb.feed("http://game.example/", "http://game.example/p.png", "Tank", "cap", "desc", callback);
		await(() -> results.size() == 1);
		// With the cancel switch set and no open session, the feed reports -1.
		assertEquals(-1, (int) results.get(0));

		System.clearProperty("facebook.cancel");
		fb.feed("http://game.example/", "http://game.example/p.png", "Tank", "cap", "desc", callback);
		await(() -> results.size() == 2);
		// Without the switch the feed signs in and then posts, reports 0, and leaves the active
		// session open.
		assertEquals(0, (int) results.get(1));
		assertTrue(Session.getActiveSession().isOpened());

		System.setProperty("facebook.cancel", "true");
		// A null picture URL is accepted; with the switch set again this post reports -1.
		fb.feed("http://game.example/", null, "Tank", "cap", "desc", callback);
		await(() -> results.size() == 3);
		assertEquals(-1, (int) results.get(2));

		Bundle saved = new Bundle();
		fb.onSaveInstanceState(saved);
		// The Bundle is saved before the active session is dropped, so the onCreate with it is
		// what must bring back an open session.
		fb.onActivityResult(1, Activity.RESULT_OK, null);
		Session.setActiveSession(null);
		fb.onCreate(saved, activity);
		assertTrue(Session.getActiveSession().isOpened());
		fb.logout();
		assertTrue(Session.getActiveSession().isClosed());
	}

	@Test
	public void shareFeedWithUrlThenScreenshotToPhotosAndWithoutCaptionToFeed() throws Exception {
		FacebookPluginImpl plugin = new FacebookPluginImpl(activity);
		final List<FacebookRequestError> statuses = new ArrayList<FacebookRequestError>();
		plugin.setCallback(new FacebookCallback() {
			@Override
			public void shareStatus(FacebookRequestError error) {
				statuses.add(error);
			}
		});
		plugin.setCaption("Tank");
		plugin.setDescription("Come and play");
		plugin.setLink("http://game.example/");
		plugin.setPicUrl("http://game.example/p.png");
		plugin.setAllowPicWithUrl(true);
		// Link and picture URL are both allowed, so this first post carries the picture by URL; a
		// null status means the request had no error.
		plugin.efunFacebookShare();
		await(() -> statuses.size() == 1);
		assertNull(statuses.get(0));

		// me/photos only succeeds with the screenshot attached
		plugin.setAllowPicWithUrl(false);
		plugin.setAllowPicWithScreen(true);
		plugin.efunFacebookShare();
		await(() -> statuses.size() == 2);
		assertNull(statuses.get(1));

		// with no caption no screenshot is attached, so the post goes to me/feed
		plugin.setCaption("");
		plugin.efunFacebookShare();
		await(() -> statuses.size() == 3);
		assertNull(statuses.get(2));
	}
}
