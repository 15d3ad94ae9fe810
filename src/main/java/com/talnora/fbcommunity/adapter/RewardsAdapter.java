/*
 * Holds the shared gift list and the invited count; imageId derives each cell's drawable from
 * both, and getView and getmImageIds both use it, so the grid and the id list agree.
 * setInvitedCount must be called before a refresh for locked gifts to open, and the image size
 * setters before the first cells are built.
 */
package com.talnora.fbcommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.fbcommunity.bean.EfunGiftContent;

import java.util.List;

/**
 * Gift grid adapter. A gift that is received shows efun_invite_gift_received; one whose
 * condition (rewardConCount invited friends) is met shows gift1..gift6 by its place and can be
 * claimed; any other shows efun_invite_gift_locked.
 */
public class RewardsAdapter extends BaseAdapter {

	private Context context;
	private List<EfunGiftContent> gifts;
	/**
	 * 0 until setInvitedCount is called, so only gifts whose condition is 0 or unparseable show as
	 * open.
	 */
	private int invitedCount;
	/**
	 * Applied only when a cell is first built; left at the default 0, the image has no size.
	 */
	private int imgWidth;
	private int imgHeight;

	public RewardsAdapter(Context context, List<EfunGiftContent> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	public void setInvitedCount(int invitedCount) {
		this.invitedCount = invitedCount;
	}

	public void setImgWidth(int imgWidth) {
		this.imgWidth = imgWidth;
	}

	public void setImgHeight(int imgHeight) {
		this.imgHeight = imgHeight;
	}

	/** The drawable id each grid position shows. */
	public Integer[] getmImageIds() {
		Integer[] ids = new Integer[gifts.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = imageId(i);
		}
		return ids;
	}

	private int imageId(int position) {
		EfunGiftContent gift = gifts.get(position);
		String name;
		if ("T".equals(gift.getReceived())) {
			name = "efun_invite_gift_received";
		} else if (invitedCount >= count(gift.getRewardConCount())) {
			// Images cycle through six names by position: position 0 shows gift1, position 7 shows
			// gift2 (7 % 6 + 1).
			name = "gift" + (position % 6 + 1);
		} else {
			name = "efun_invite_gift_locked";
		}
		return EfunResourceUtil.findDrawableIdByName(context, name);
	}

	private static int count(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public int getCount() {
		return gifts.size();
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled cell keeps its views and only a fresh one is built, so child 0 is always the
		// image and child 1 the name.
		LinearLayout cell = (LinearLayout) view;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER_HORIZONTAL);
			cell.addView(new ImageView(context), new LinearLayout.LayoutParams(imgWidth, imgHeight));
			TextView name = new TextView(context);
			name.setTextColor(Color.BLACK);
			name.setGravity(Gravity.CENTER);
			cell.addView(name);
		}
		// Set on every call because a recycled cell may have shown another gift.
		cell.getChildAt(0).setBackgroundResource(imageId(position));
		((TextView) cell.getChildAt(1)).setText(gifts.get(position).getRewardName());
		return cell;
	}
}
