/*
 * Builds a tab bar from layout attributes and keeps, for each tab, a current flag (currentStatus)
 * and an optional no-change flag (noChangeStatus). Every tap runs onItem, which either reports a
 * tap on the current tab or moves the selection and reports the new tab. Callers set the starting
 * tab through setOnActionBarItemSelftClickListener. Without that call no tab is current, and the
 * first tap on any tab selects it.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab bar: a row of equal buttons, their labels from the res-auto attribute actionBarTexts, each
 * on the actionBarItemBackground (a selector for the selected tab). A tap on a tab that is not
 * the current one tells the item listener and, unless the tab's no-change flag is 1, makes it the
 * current tab; a tap on the current tab tells the self-click listener.
 */
public class BaseActionBarView extends BaseLinearLayout {

	public interface OnActionBarItemClickListener {
		public void onItemClick(int itemClick);
	}

	public interface OnActionBarItemSelftClickListener {
		public void onItemClickSelf(int itemClick);
	}

	/**
	 * Starts as an empty array, so getButtons returns no tabs rather than null when init has not
	 * run.
	 */
	private View[] buttons = new View[0];
	private int[] noChangeStatus;
	private int[] currentStatus;
	private OnActionBarItemClickListener mItemClickListener;
	private OnActionBarItemSelftClickListener mItemSelfClickListener;

	public BaseActionBarView(Context context) {
		super(context);
	}

	public BaseActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setOrientation(LinearLayout.HORIZONTAL);
		int resId = attrs.getAttributeResourceValue(namespace, "actionBarTexts", 0);
		String[] texts = resId == 0 ? new String[0] : mContext.getResources().getStringArray(resId);
		int itemBackground = attrs.getAttributeResourceValue(namespace, "actionBarItemBackground", 0);
		resId = attrs.getAttributeResourceValue(namespace, "layoutParamsHeight", 0);
		// Heights come from a string array of ratios, picked by the inherited index. With no
		// attribute, each tab wraps its text.
		int height = resId == 0 ? LayoutParams.WRAP_CONTENT : getWidgetHeight(mContext.getResources().getStringArray(resId)[index]);
		buttons = new View[texts.length];
		currentStatus = new int[texts.length];
		for (int i = 0; i < texts.length; i++) {
			TextView item = new TextView(mContext);
			item.setText(texts[i]);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(Color.WHITE);
			item.getPaint().setFakeBoldText(true);
			if (itemBackground != 0) {
				item.setBackgroundResource(itemBackground);
			}
			final int position = i;
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onItem(position);
				}
			});
			// A width of 0 with weight 1 gives every tab an equal share of the row.
			LayoutParams params = new LayoutParams(0, height, 1);
			params.setMargins(marginSize / 4, 0, marginSize / 4, 0);
			addView(item, params);
			buttons[i] = item;
		}
	}

	private void onItem(int position) {
		if (currentStatus[position] == 1) {
			if (mItemSelfClickListener != null) {
				mItemSelfClickListener.onItemClickSelf(position);
			}
			return;
		}
		// Example: tabs 0, 1 and 2, tab 0 current, noChangeStatus {0,0,1}. Tapping 2 leaves tab 0
		// selected but still reports 2. Tapping 1 selects 1 and only then reports it, so the
		// listener sees the updated state.
		if (noChangeStatus == null || noChangeStatus[position] != 1) {
			for (int i = 0; i < buttons.length; i++) {
				currentStatus[i] = i == position ? 1 : 0;
				buttons[i].setSelected(i == position);
			}
		}
		if (mItemClickListener != null) {
			mItemClickListener.onItemClick(position);
		}
	}

	public View[] getButtons() {
		return buttons;
	}

	/** noChangeStatus: one flag a tab, 1 for a tab that never becomes the current one. */
	public void setOnActionBarItemClickListener(OnActionBarItemClickListener listener, int[] noChangeStatus) {
		mItemClickListener = listener;
		this.noChangeStatus = noChangeStatus;
	}

	/** currentStatus: one flag a tab, 1 for the current tab. */
	public void setOnActionBarItemSelftClickListener(OnActionBarItemSelftClickListener listener, int[] currentStatus) {
		mItemSelfClickListener = listener;
		// Copies up to the shorter of the two arrays; tabs beyond that keep their earlier flags.
		for (int i = 0; i < buttons.length && i < currentStatus.length; i++) {
			this.currentStatus[i] = currentStatus[i];
			buttons[i].setSelected(currentStatus[i] == 1);
		}
	}
}
