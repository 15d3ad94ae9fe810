/*
 * Builds, in code, a two-column landscape community screen inside the inherited container layout,
 * with no XML. The left column stacks a title image, a fan-page row, a check-rewards button and a
 * two-column rewards grid. The right column stacks an invite-count row, a friends grid and a
 * send-invite button. Every size is derived from the inherited mWidth and LandscapeScreen ratios.
 * Taps are forwarded to a CommunityListener set through setmCommunityListener. The caller supplies
 * the two grid adapters and the rewards list, and calls refreshAdapter or refreshNum when the data
 * changes.
 */
package com.talnora.fbcommunity.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.fbcommunity.activity.listener.CommunityListener;
import com.talnora.fbcommunity.adapter.FriendlistAdapter;
import com.talnora.fbcommunity.adapter.RewardsAdapter;
import com.talnora.fbcommunity.bean.EfunGiftContent;
import com.talnora.fbcommunity.constant.CommunityConstant.LandscapeScreen;
import com.talnora.fbcommunity.constant.CommunityConstant.TextSize;

import java.util.ArrayList;

public class OSCommunityView extends OSBaseFrameView {
	private LinearLayout mLeftLayout;
	private LinearLayout mRightLayout;

	private ImageView iconIV;
	private ImageView likeIV;
	private ImageView fbCheckRewardsIV;

	private ImageView sendInviteIV;

	private GridView friendsGV;
	private FriendlistAdapter fAdapter;

	private GridView rewardsGV;
	private RewardsAdapter rAdapter;
	/**
	 * Kept only so the check-rewards tap can hand it to the listener; it stays null until
	 * setRewardsList is called.
	 */
	private ArrayList<EfunGiftContent> rewardsList;

	private TextView numTV;
	private CommunityListener mCommunityListener;
	/**
	 * Refilled from the rewards adapter on every rewards tap, so it reflects the adapter's images
	 * at that moment rather than at setup.
	 */
	private Integer[] imgs;

	/**
	 * Both constructors run init, so every child view exists however the view is created; init
	 * reads the inherited mContext, mWidth, mContainerLayout and isPhone, which must already be
	 * set by the super constructor.
	 */
	public OSCommunityView(Context context) {
		super(context);
		this.init();
	}

	public OSCommunityView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public String titleName() {
		return "efun_invite_bg_title";
	}

	private void init() {
		mLeftLayout = new LinearLayout(mContext);
		mRightLayout = new LinearLayout(mContext);
		mLeftLayout.setOrientation(LinearLayout.VERTICAL);
		mRightLayout.setOrientation(LinearLayout.VERTICAL);
		// The container becomes a horizontal row holding the left column (weight 1) and the right
		// column (weight 0.5).
		mContainerLayout.setOrientation(LinearLayout.HORIZONTAL);

		//左边layout以及加载在父layout上的layoutparams
		LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT, (float) 1);
		mContainerLayout.addView(mLeftLayout, leftLayoutParams);

		//右边layout以及加载在父layout上的layoutparams
		LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				(float) 0.5);
		mContainerLayout.addView(mRightLayout, rightLayoutParams);

		//facebook图片
		ImageView fbTitleIV = new ImageView(mContext);
		fbTitleIV.setAdjustViewBounds(true);
		fbTitleIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_facebook_title"));

		double fbTitleIVWidth = mWidth * LandscapeScreen.PHONE_FACEBOOK_TITLE_WIDTH;
		// The title keeps a 4:1 aspect, for example a computed width of 200 gives a height of 50.
		double fbTitleIVHeight = fbTitleIVWidth / 4;

		LinearLayout.LayoutParams fbTitleIVLayoutParams = new LinearLayout.LayoutParams(
				(int) fbTitleIVWidth, (int) fbTitleIVHeight);

		mLeftLayout.addView(fbTitleIV, fbTitleIVLayoutParams);
		LinearLayout iconLayout = new LinearLayout(mContext);
		iconLayout.setOrientation(LinearLayout.HORIZONTAL);
		iconLayout.setBackgroundColor(Color.WHITE);

		//icon
		iconIV = new ImageView(mContext);
		iconIV.setAdjustViewBounds(true);
		iconIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_like"));

		double iconWidth = mWidth * LandscapeScreen.PHONE_FACEBOOK_ICON_WIDTH;
		double iconHeight = iconWidth;

		LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
				(int) iconWidth, (int) iconHeight);
		// The icon is square, and a twelfth of its width is reused as the common spacing for
		// margins and grid gaps throughout the screen; for example a 120 wide icon gives a spacing
		// of 10.
		int iconHorizontalMargin = (int) (iconWidth / 12);
		int iconVerticalMargin = iconHorizontalMargin;

		iconLayoutParams.setMargins(iconHorizontalMargin, iconVerticalMargin,
				iconHorizontalMargin, iconVerticalMargin);

		iconLayout.addView(iconIV, iconLayoutParams);

		//点赞icon
		likeIV = new ImageView(mContext);
		likeIV.setAdjustViewBounds(true);
		likeIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_like_btn"));

		// The like button is half the icon height (120 gives 60), its width follows from the
		// LandscapeScreen ratio, and it sits at the bottom of the row.
		double likeIVHeight = iconHeight / 2;
		double likeIVWidth = likeIVHeight * LandscapeScreen.PHONE_FACEBOOK_LIKE_WIDTH;

		LinearLayout.LayoutParams likeIVLayoutParams = new LinearLayout.LayoutParams(
				(int) likeIVWidth, (int) likeIVHeight);
		likeIVLayoutParams.gravity = Gravity.BOTTOM;
		likeIVLayoutParams.bottomMargin = iconHorizontalMargin;

		iconLayout.addView(likeIV, likeIVLayoutParams);

		LinearLayout.LayoutParams iconLayoutParams2 = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		iconLayoutParams2.topMargin = iconHorizontalMargin;

		mLeftLayout.addView(iconLayout, iconLayoutParams2);

		// The check-rewards button is 6/5 of the like height, for example 60 / 5 * 6 = 72; the
		// division happens in double arithmetic, so nothing is truncated until the int cast.
		double fbCheckRewardsIVHeight = likeIVHeight / 5 * 6;
		double fbCheckRewardsIVWidth = fbCheckRewardsIVHeight * LandscapeScreen.PHONE_FACEBOOK_CHECK_REWARDS_WIDTH;
		
		RelativeLayout checkLayout = new RelativeLayout(mContext);

		fbCheckRewardsIV = new ImageView(mContext);
		fbCheckRewardsIV.setAdjustViewBounds(true);
		fbCheckRewardsIV
				.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_check_rewards_selecter"));

		RelativeLayout.LayoutParams fbCheckRewardsIVParams = new RelativeLayout.LayoutParams(
				(int) fbCheckRewardsIVWidth, (int) fbCheckRewardsIVHeight);

		// Pins the button to the right edge of a full-width RelativeLayout, which a vertical
		// LinearLayout alone would not do.
		fbCheckRewardsIVParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		checkLayout.addView(fbCheckRewardsIV, fbCheckRewardsIVParams);

		LinearLayout.LayoutParams checkLayoutParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		checkLayoutParams
				.setMargins(0, iconHorizontalMargin, 0, iconHorizontalMargin);

		mLeftLayout.addView(checkLayout, checkLayoutParams);

		rewardsGV = new GridView(mContext);
		rewardsGV.setBackgroundColor(Color.WHITE);
		rewardsGV.setNumColumns(2);
		rewardsGV.setGravity(Gravity.CENTER);
		rewardsGV.setVerticalSpacing(iconHorizontalMargin);
		// A transparent selector hides the default press highlight on grid cells.
		rewardsGV.setSelector(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout.LayoutParams rewardsGVParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
		rewardsGVParams.gravity = Gravity.CENTER;

		mLeftLayout.addView(rewardsGV, rewardsGVParams);

		LinearLayout inviteLayout = new LinearLayout(mContext);
		inviteLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView inviteNumTitleIV = new ImageView(mContext);
		inviteNumTitleIV.setAdjustViewBounds(true);
		inviteNumTitleIV.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_facebook_num_title"));

		double inviteNumTitleIVWidth = mWidth * LandscapeScreen.PHONE_FACEBOOK_TITLE_WIDTH;
		double inviteNumTitleIVHeigth = inviteNumTitleIVWidth / 4;
		// The height follows the same quarter-of-title-width rule as the Facebook title, and the
		// width is that height times the invite-title ratio.
		double inviteTitle6Width = inviteNumTitleIVHeigth * LandscapeScreen.PHONE_INVITE_NUM_TITLE_WIDTH;

		LinearLayout.LayoutParams inviteNumTitleIVParams = new LinearLayout.LayoutParams(
				(int) inviteTitle6Width, (int) inviteNumTitleIVHeigth);
		inviteNumTitleIVParams.leftMargin = iconHorizontalMargin;

		inviteLayout.addView(inviteNumTitleIV, inviteNumTitleIVParams);

		numTV = new TextView(mContext);
		numTV.setBackgroundColor(Color.WHITE);
		numTV.setTextColor(Color.BLACK);
		numTV.setGravity(Gravity.CENTER);
		numTV.setText("0");
		// Only non-phone layouts get an explicit SP text size; phones keep the TextView default.
		if(!isPhone){
			numTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSize.TABLE_SP_SIZE);
		}
		LinearLayout.LayoutParams numParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				(int) inviteNumTitleIVHeigth);
		numParams.leftMargin = iconHorizontalMargin;

		inviteLayout.addView(numTV, numParams);

		LinearLayout.LayoutParams inviteLayoutParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				(int) inviteNumTitleIVHeigth);
		mRightLayout.addView(inviteLayout, inviteLayoutParams);

		friendsGV = new GridView(mContext);
		friendsGV.setBackgroundColor(Color.WHITE);
		// Phones show 3 friends per row and other devices show 4.
		if (isPhone) {
			friendsGV.setNumColumns(3);
		} else {
			friendsGV.setNumColumns(4);
		}
		friendsGV.setGravity(Gravity.CENTER);
		friendsGV.setVerticalSpacing(iconHorizontalMargin);
		friendsGV.setSelector(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout.LayoutParams friendsGVParams = new LinearLayout.LayoutParams(
				android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
				android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		friendsGVParams.setMargins(iconHorizontalMargin, iconVerticalMargin, 0,
				iconHorizontalMargin);

		mRightLayout.addView(friendsGV, friendsGVParams);

		sendInviteIV = new ImageView(mContext);
		sendInviteIV.setAdjustViewBounds(true);
		sendInviteIV
				.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_invite_send_invitation_selecter"));

		double sendInviteIVWidth = mWidth * LandscapeScreen.PHONE_INVITE_USER_ICON_WIDTH;
		double sendInviteIVHeight = sendInviteIVWidth * LandscapeScreen.PHONE_INVITE_USER_ICON_HEIGHT;

		LinearLayout.LayoutParams sendInviteIVParams = new LinearLayout.LayoutParams(
				(int) sendInviteIVWidth, (int) sendInviteIVHeight);
		sendInviteIVParams.gravity = Gravity.CENTER_HORIZONTAL;
		sendInviteIVParams.topMargin = iconHorizontalMargin;

		mRightLayout.addView(sendInviteIV, sendInviteIVParams);

		rewardsGV
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Taps before a listener or a rewards adapter has been set are ignored.
						if (mCommunityListener != null && rAdapter != null) {
							imgs = rAdapter.getmImageIds();
							// getRewards(position) is called only when the tapped cell's image id
							// matches one of the drawables named gift1 to gift6; a tap on any
							// other image does nothing.
							if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift1")) {
								mCommunityListener.getRewards(position);
							} else if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift2")) {
								mCommunityListener.getRewards(position);
							} else if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift3")) {
								mCommunityListener.getRewards(position);
							} else if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift4")) {
								mCommunityListener.getRewards(position);
							} else if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift5")) {
								mCommunityListener.getRewards(position);
							} else if (imgs[position].intValue() == EfunResourceUtil.findDrawableIdByName(mContext, "gift6")) {
								mCommunityListener.getRewards(position);
							}
						}
					}
				});

		// The icon and the like button both open the fan page through the listener.
		iconIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommunityListener != null) {
					mCommunityListener.gotoFansPage();
				}
			}
		});

		likeIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommunityListener != null) {
					mCommunityListener.gotoFansPage();
				}
			}
		});

		fbCheckRewardsIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommunityListener != null) {
					// Hands over the list currently held, which may be null if setRewardsList has
					// not been called.
					mCommunityListener.checkRewards(rewardsList);
				}
			}
		});

		sendInviteIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCommunityListener != null) {
					mCommunityListener.sendInvite();
				}
			}
		});
	}

	/**
	 * Keeps the adapter so that refreshAdapter can notify it later.
	 */
	public void setFriendsAdapter(FriendlistAdapter adapter) {
		this.fAdapter = adapter;
		this.friendsGV.setAdapter(adapter);
	}

	/**
	 * Image size is set before the adapter is attached so the first layout already uses it; width
	 * and height use the same value, so icons are square.
	 */
	public void setRewardsAdpater(RewardsAdapter adapter) {
		this.rAdapter = adapter;
		rAdapter.setImgWidth((int) (mWidth * LandscapeScreen.PHONE_REWARDS_ICON_WIDTH));
		rAdapter.setImgHeight((int) (mWidth * LandscapeScreen.PHONE_REWARDS_ICON_WIDTH));
		this.rewardsGV.setAdapter(adapter);
	}

	public CommunityListener getmCommunityListener() {
		return mCommunityListener;
	}

	/**
	 * Either adapter may be absent, and each is notified only if it has been set.
	 */
	public void refreshAdapter() {
		if (fAdapter != null) {
			fAdapter.notifyDataSetChanged();
		}

		if (rAdapter != null) {
			rAdapter.notifyDataSetChanged();
		}
	}

	public void setmCommunityListener(CommunityListener mCommunityListener) {
		this.mCommunityListener = mCommunityListener;
	}

	public ArrayList<EfunGiftContent> getRewardsList() {
		return rewardsList;
	}

	public void setRewardsList(ArrayList<EfunGiftContent> rewardsList) {
		this.rewardsList = rewardsList;
	}

	/**
	 * The localized efun_invited_count string is used as a format pattern with num passed as text,
	 * so it needs a string placeholder; for example 3 is passed as "3".
	 */
	public void refreshNum(int num) {
		this.numTV.setText(String.format(
				mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "efun_invited_count")),
				num + ""));
	}
}
