/*
 * Covers the Facebook community screens against the local game server on port 18080. It checks
 * starting the community from the platform, the invite screen's reward and friend grids, gift
 * claiming and the rewards list. The friend list is set through facebook.friends and the fan-page
 * switch through gameserver.fb.closed, and both are cleared after each test. Views are located by
 * type and position with find rather than by id, so the indexes below depend on each screen's
 * layout order. The grids fill asynchronously and are awaited before use.
 */
package com.talnora.fbcommunity;

import static com.talnora.TestLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.Session;
import com.talnora.core.db.EfunDatabase;
import com.talnora.fbcommunity.activity.CheckRewardsActivity;
import com.talnora.fbcommunity.activity.FbInviteActivity;
import com.talnora.fbcommunity.activity.LikeActivity;
import com.talnora.fbcommunity.activity.view.FriendItemView;
import com.talnora.fbcommunity.bean.EfunGiftContent;
import com.talnora.us.entrance.EfunPlatform;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FbCommunityTest {

	@Before
	public void setUp() throws Exception {
		gameserver.GameServer.start();
		System.setProperty("facebook.friends", "11:Ann,12:Bob,13:Cy");
		// Clears any session from an earlier test so the community starts signed out.
		Session.setActiveSession(null);
	}

	@After
	public void tearDown() {
		System.clearProperty("facebook.friends");
		System.clearProperty("gameserver.fb.closed");
	}

	/** The views of a type under root, in layout order, not looking into grids. */
	private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		// AdapterView children are recycled item views, so the walk stops there and grid items are
		// read through the adapter instead.
		if (root instanceof ViewGroup && !(root instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static Intent started(final Activity activity) throws Exception {
		// peek leaves the intent queued, so the get that follows returns that same intent.
		await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
		return Shadows.shadowOf(activity).getNextStartedActivity();
	}

	private static FbInviteActivity openInvite(String role) throws Exception {
		Intent intent = new Intent("com.talnora.facebook.invite.hd").putExtra("serverCode", "4").putExtra("efunRole", role)
				.putExtra("efunUserId", "u-" + role).putExtra("accessServer", "T").putExtra("reqMessage", "Join me");
		final FbInviteActivity activity = Robolectric.buildActivity(FbInviteActivity.class, intent).setup().get();
		final List<GridView> grids = find(activity.findViewById(android.R.id.content), GridView.class, new ArrayList<GridView>());
		// The first grid holds the four rewards and the second the friends, three of them to match
		// the three entries set in setUp.
		await(() -> grids.get(0).getAdapter().getCount() == 4 && grids.get(1).getAdapter().getCount() == 3);
		return activity;
	}

	@Test
	public void startFBCommunityAnswersEachCode() throws Exception {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		EfunPlatform.getInstance().startFBCommunity(game, "4", "role-1", "u1");
		Intent invite = started(game);
		// resolveActivity confirms that the manifest declares an activity for the invite intent.
		assertNotNull(game.getPackageManager().resolveActivity(invite, 0));
		assertEquals("role-1", invite.getStringExtra("efunRole"));
		assertEquals("4", invite.getStringExtra("serverCode"));
		assertEquals("u1", invite.getStringExtra("efunUserId"));
		assertEquals("T", invite.getStringExtra("accessServer"));
		assertEquals("Come and fight beside me in Tank!", invite.getStringExtra("reqMessage"));

		// An empty role id gives a toast instead of starting the invite.
		EfunPlatform.getInstance().startFBCommunity(game, "4", "", "u1");
		await(() -> "roleid missing".equals(ShadowToast.getTextOfLatestToast()));

		// With the fan page reported closed, the community opens the like screen, whose web view
		// loads the fan page from the server.
		System.setProperty("gameserver.fb.closed", "true");
		EfunPlatform.getInstance().startFBCommunity(game, "4", "role-1", "u1");
		Intent like = started(game);
		assertEquals(LikeActivity.class.getName(), like.getComponent().getClassName());
		LikeActivity likeActivity = Robolectric.buildActivity(LikeActivity.class, like).setup().get();
		WebView page = find(likeActivity.findViewById(android.R.id.content), WebView.class, new ArrayList<WebView>()).get(0);
		assertEquals("http://127.0.0.1:18080/fb_fansPage.html", Shadows.shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void sendingPickedFriendsRaisesTheCountOncePerFriend() throws Exception {
		FbInviteActivity activity = openInvite("role-2");
		View root = activity.findViewById(android.R.id.content);
		final GridView friends = find(root, GridView.class, new ArrayList<GridView>()).get(1);
		final TextView count = find(root, TextView.class, new ArrayList<TextView>()).get(0);
		// The seventh image view in layout order is the send button.
		ImageView send = find(root, ImageView.class, new ArrayList<ImageView>()).get(6);
		assertEquals("0 friends invited", count.getText().toString());
		for (int[] pick : new int[][] { { 0, 1 }, { 0, 2 } }) {
			for (int i : pick) {
				((FriendItemView) friends.getAdapter().getView(i, null, friends)).getCheckBoxView().performClick();
			}
			send.performClick();
			// The expected total is pick[1] + 1: {0, 1} gives 2, then {0, 2} gives 3, because
			// friend 0, sent a second time, is counted once.
			final String expected = (pick[1] + 1) + " friends invited";
			await(() -> expected.equals(count.getText().toString()));
		}
	}

	@Test
	public void friendItemFromLayoutTicksOnPictureClick() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FriendItemView item = new FriendItemView(activity, Robolectric.buildAttributeSet().build());
		item.setHeaderListener();
		item.getHeaderView().performClick();
		assertTrue(item.getCheckBoxView().isChecked());
	}

	@Test
	public void claimableGiftIsReceivedOnceAndRewardsAreListed() throws Exception {
		FbInviteActivity activity = openInvite("role-3");
		View root = activity.findViewById(android.R.id.content);
		final GridView rewards = find(root, GridView.class, new ArrayList<GridView>()).get(0);
		final EfunGiftContent welcome = (EfunGiftContent) rewards.getAdapter().getItem(0);
		// Item 1 is clicked first and must stay "F"; only item 0, the claimable gift, becomes
		// received.
		rewards.performItemClick(null, 1, 1);
		rewards.performItemClick(null, 0, 0);
		await(() -> "T".equals(welcome.getReceived()));
		// The claim also rewrites the cached server reply in EfunDatabase, not only the in-memory
		// gift.
		JSONObject cached = new JSONObject(EfunDatabase.getSimpleString(activity, "eufn_FbInviteActivity", "all_info"));
		assertEquals("T", cached.getJSONArray("gifts").getJSONObject(0).getString("received"));
		assertEquals("F", ((EfunGiftContent) rewards.getAdapter().getItem(1)).getReceived());

		// The fifth image view opens the rewards list, whose first text is the first gift's name
		// and whose scroll view holds one row per gift.
		find(root, ImageView.class, new ArrayList<ImageView>()).get(4).performClick();
		Intent check = Shadows.shadowOf(activity).getNextStartedActivity();
		CheckRewardsActivity list = Robolectric.buildActivity(CheckRewardsActivity.class, check).setup().get();
		View rewardsView = list.findViewById(com.talnora.bigboom.R.id.mCheckRewardsView);
		assertEquals("Welcome gift", find(rewardsView, TextView.class, new ArrayList<TextView>()).get(0).getText().toString());
		assertEquals(4, ((ViewGroup) find(rewardsView, ScrollView.class, new ArrayList<ScrollView>()).get(0).getChildAt(0))
				.getChildCount());
	}

	@Test
	public void mainActivityButtonStartsTheCommunity() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The button starts the invite with the fixed role id checked below.
		main.findViewById(com.talnora.bigboom.R.id.efun_invite_return).performClick();
		Intent invite = started(main);
		assertEquals("com.talnora.facebook.invite.hd", invite.getAction());
		assertEquals("56253698", invite.getStringExtra("efunRole"));
	}
}
