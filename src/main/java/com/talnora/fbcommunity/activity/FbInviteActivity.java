/*
 * onCreate reads the extras, wires the view and both adapters to the shared gifts, friends and
 * selected lists, fills the gifts from cache or server and starts the Facebook friend load. The
 * lists are final and changed in place because the adapters and the view keep references to them;
 * after each change showCount or refreshAdapter redraws. Every server call goes through run, and
 * each reply passes through result before anything is shown or cached. Callbacks from the view
 * then send invites, record them through writeFriends and claim gifts through getRewards, each
 * updating both the screen and the cached JSON.
 */
package com.talnora.fbcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.FacebookException;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.fbcommunity.activity.listener.CommunityListener;
import com.talnora.fbcommunity.activity.view.OSCommunityView;
import com.talnora.fbcommunity.adapter.FriendlistAdapter;
import com.talnora.fbcommunity.adapter.RewardsAdapter;
import com.talnora.fbcommunity.bean.EfunFBResult;
import com.talnora.fbcommunity.bean.EfunGiftContent;
import com.talnora.fbcommunity.bean.FBUserInfo;
import com.talnora.fbcommunity.commond.EfunFBFindGiftAndFriendCmd;
import com.talnora.fbcommunity.commond.EfunFBReceivedGiftCmd;
import com.talnora.fbcommunity.commond.EfunFbWriteFriendsCmd;
import com.talnora.fbcommunity.constant.EfunConstant;
import com.talnora.fbcommunity.util.EfunJSONHelper;
import com.talnora.fbcommunity.util.EfunToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The invite screen, started by EfunFBCommunity with the extras serverCode, efunRole, efunUserId,
 * accessServer and reqMessage. It shows the gifts and invite count (from the server when
 * accessServer is "T" or nothing is cached, else from the JSON cached under
 * eufn_FbInviteActivity/all_info) and the signed-in user's Facebook friends; it sends app requests
 * to the picked friends and records them, and claims gifts.
 */
public class FbInviteActivity extends Activity implements CommunityListener {

	private OSCommunityView mCommunityView;
	private String serverCode;
	private String roleid;
	private String userid;
	private String reqMessage;
	/**
	 * null until a friend load starts, "" while the me request is pending or when it fails, then
	 * the user's Facebook id, which writeFriends sends.
	 */
	private String fbId;
	/**
	 * Shared by reference with RewardsAdapter and the view, so it is only cleared and refilled,
	 * never replaced.
	 */
	private final ArrayList<EfunGiftContent> gifts = new ArrayList<EfunGiftContent>();
	private final ArrayList<FBUserInfo> friends = new ArrayList<FBUserInfo>();
	/**
	 * Ids of the friends picked for the next invite, shared with FriendlistAdapter; sendInvite
	 * addresses the dialog to them and a recorded invite empties the list.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private FriendlistAdapter fAdapter;
	private RewardsAdapter rAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A start without extras gets an empty Bundle, so each getString below gives null instead
		// of throwing.
		Bundle b = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		serverCode = b.getString("serverCode");
		roleid = b.getString("efunRole");
		userid = b.getString("efunUserId");
		reqMessage = b.getString("reqMessage");
		mCommunityView = new OSCommunityView(this);
		setContentView(mCommunityView);
		mCommunityView.setmCommunityListener(this);
		fAdapter = new FriendlistAdapter(this, friends, selected);
		mCommunityView.setFriendsAdapter(fAdapter);
		rAdapter = new RewardsAdapter(this, gifts);
		mCommunityView.setRewardsAdpater(rAdapter);
		mCommunityView.setRewardsList(gifts);

		String cached = EfunDatabase.getSimpleString(this, EfunConstant.EfunDB, EfunConstant.ALLINFO);
		// Only an accessServer of exactly "F" together with a non-empty cache skips the server;
		// any other value, or a missing extra, fetches fresh data.
		if ("F".equals(b.getString("accessServer")) && !TextUtils.isEmpty(cached)) {
			showInfo(EfunJSONHelper.JSON2PARAMS(cached));
		} else {
			run(new EfunFBFindGiftAndFriendCmd(this, serverCode, userid, roleid), new EfunCommandCallBack() {
				@Override
				public void cmdCallBack(EfunCommand command) {
					EfunFBResult res = result(command);
					if (res != null) {
						// The raw reply is cached, not the parsed object, so the next cached start
						// parses exactly what the server sent.
						EfunDatabase.saveSimpleInfo(FbInviteActivity.this, EfunConstant.EfunDB, EfunConstant.ALLINFO, command.getResponse());
						showInfo(res);
					}
				}
			});
		}
		// The friend load starts right away and runs alongside the server call for the gifts.
		loadFriends();
	}

	/** Signs in to Facebook when needed, then loads the user's own id and friends. */
	private void loadFriends() {
		Session session = Session.getActiveSession();
		// An already open session skips the sign-in dialog.
		if (session != null && session.isOpened()) {
			requestFriends(session);
			return;
		}
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				// The status callback can fire more than once; the fbId check, which
				// requestFriends sets at once, keeps the friend requests from being sent twice.
				if (session.isOpened() && fbId == null) {
					requestFriends(session);
				}
			}
		});
	}

	private void requestFriends(Session session) {
		// Set before the requests go out so that the check in loadFriends sees a load already
		// under way.
		fbId = "";
		Request.newMeRequest(session, new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				if (user != null) {
					fbId = user.getId();
				}
			}
		}).executeAsync();
		Request.newMyFriendsRequest(session, new Request.GraphUserListCallback() {
			@Override
			public void onCompleted(List<GraphUser> users, Response response) {
				// The list is cleared on every reply, so a failed request with null users leaves
				// the grid empty.
				friends.clear();
				if (users != null) {
					for (GraphUser user : users) {
						friends.add(new FBUserInfo(user.getId(), user.getName()));
					}
				}
				fAdapter.setCheckboxState(friends);
			}
		}).executeAsync();
	}

	private void showInfo(EfunFBResult res) {
		gifts.clear();
		if (res.getGift() != null) {
			gifts.addAll(res.getGift());
		}
		showCount(res.getInvitedCount());
	}

	private void showCount(String invitedCount) {
		// isDigitsOnly is true for an empty string, hence the length check: "12" gives 12, while
		// "", "-3" or "abc" give 0.
		int count = TextUtils.isDigitsOnly(invitedCount) && invitedCount.length() > 0 ? Integer.parseInt(invitedCount) : 0;
		rAdapter.setInvitedCount(count);
		mCommunityView.refreshNum(count);
		mCommunityView.refreshAdapter();
	}

	/** The parsed reply when its code is 1000; otherwise the server's message is shown. */
	private EfunFBResult result(EfunCommand command) {
		EfunFBResult res = EfunJSONHelper.JSON2PARAMS(command.getResponse());
		// A reply that cannot be parsed (null) is dropped without a message; a parsed one with any
		// other code shows the server's text.
		if (res != null && EfunConstant.EFUN_SUCCESS.equals(res.getCode())) {
			return res;
		}
		if (res != null) {
			EfunToast.makeToast(this, res.getMessage());
		}
		return null;
	}

	private void run(EfunCommand command, EfunCommandCallBack callBack) {
		command.setCommandMsg("Loading...");
		// setCallback comes before asynExecute so the reply has a callback to go to; every command
		// shows the same loading text while it runs.
		command.setCallback(callBack);
		EfunCommandExecute.getInstance().asynExecute(this, command);
	}

	@Override
	public void sendInvite() {
		Session session = Session.getActiveSession();
		// Nothing happens when no friend is picked or there is no open session.
		if (selected.isEmpty() || session == null || !session.isOpened()) {
			return;
		}
		new WebDialog.RequestsDialogBuilder(this, session).setMessage(reqMessage)
				.setTo(TextUtils.join(",", selected)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// A cancelled dialog gives no request id, so only a request that was sent
						// is recorded.
						if (error == null && values != null && values.getString("request") != null) {
							ArrayList<String> to = new ArrayList<String>();
							// The dialog returns recipients as to[0], to[1] and so on; the loop
							// reads them in order and stops at the first missing index.
							for (int i = 0; values.getString("to[" + i + "]") != null; i++) {
								to.add(values.getString("to[" + i + "]"));
							}
							// What gets recorded is the recipients the dialog reports, which may
							// differ from selected.
							writeFriends(TextUtils.join(",", to));
						}
					}
				}).build().show();
	}

	/** Records the invited friends; the new counts go to the screen and the cached JSON. */
	private void writeFriends(String friendfbids) {
		run(new EfunFbWriteFriendsCmd(this, serverCode, userid, roleid, "", fbId, friendfbids,
				Session.getActiveSession().getAccessToken()), new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand command) {
				EfunFBResult res = result(command);
				if (res != null) {
					// Only the three counts are merged into the cached JSON; its gift list stays
					// as it was.
					Map<String, String> map = new HashMap<String, String>();
					map.put("invitedCount", res.getInvitedCount());
					map.put(EfunConstant.TODAYCOUNT, res.getTodayCount());
					map.put("cycleTimes", res.getCycleTimes());
					EfunJSONHelper.changeResInfo(FbInviteActivity.this, map, EfunConstant.EfunDB, EfunConstant.ALLINFO);
					// Picks are cleared both in selected and on each friend, so the grid and the
					// list agree for the next invite.
					selected.clear();
					for (FBUserInfo friend : friends) {
						friend.setCheck(false);
					}
					showCount(res.getInvitedCount());
				}
			}
		});
	}

	@Override
	public void gotoFansPage() {
		startActivity(new Intent(this, LikeActivity.class));
	}

	@Override
	public void getRewards(final int position) {
		// position indexes gifts, so it has to match the order the grid shows.
		run(new EfunFBReceivedGiftCmd(this, serverCode, roleid, userid, gifts.get(position).getRewardCode()),
				new EfunCommandCallBack() {
					@Override
					public void cmdCallBack(EfunCommand command) {
						if (result(command) != null) {
							String cached = EfunDatabase.getSimpleString(FbInviteActivity.this, EfunConstant.EfunDB, EfunConstant.ALLINFO);
							// The claim is marked in the cache by position and on the gift in
							// memory, so both the next cached start and the current grid show it
							// as received.
							EfunJSONHelper.changeGiftInfo(FbInviteActivity.this, cached, position, EfunConstant.EfunDB, EfunConstant.ALLINFO);
							gifts.get(position).setReceived("T");
							mCommunityView.refreshAdapter();
						}
					}
				});
	}

	@Override
	public void checkRewards(ArrayList<EfunGiftContent> contentList) {
		Intent intent = new Intent(this, CheckRewardsActivity.class);
		intent.putExtra("rewards", contentList);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarding the result lets the Facebook sign-in started in loadFriends finish.
		if (Session.getActiveSession() != null) {
			Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
		}
	}
}
