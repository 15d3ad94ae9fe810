/*
 * Builds a vertical container whose colored inner panel stacks an expandable list, a plain list
 * without dividers and an empty View. Both lists have white backgrounds and half-margin insets. No
 * attributes are read, so both constructors produce the same tree. Callers reach the three
 * children through the getters.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseAppManagerContentView extends BaseLinearLayout {

	private ExpandableListView mExpandableListView;
	private ListView mListView;
	private View emptyView;

	public BaseAppManagerContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BaseAppManagerContentView(Context context) {
		super(context);
		init(null);
	}

	@SuppressLint("Recycle")
	private void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		mExpandableListView = new ExpandableListView(mContext);
		mListView = new ListView(mContext);
		emptyView = new View(mContext);
		mExpandableListView.setId(20001);// 分组数据
		mListView.setId(20002); // 子数据
		emptyView.setId(20003);
		// MATCH_PARENT and FILL_PARENT are the same constant, so the panel fills this view in both
		// directions.
		int wc = ViewGroup.LayoutParams.MATCH_PARENT;
		int fp = ViewGroup.LayoutParams.FILL_PARENT;

		LayoutParams prams = null;
		prams = new LayoutParams(wc, fp);
		commonButtonLayout.setBackgroundResource(
				EfunResourceUtil.findColorIdByName(mContext, "account_app_manager_body_bg_color"));
		// Half of marginSize on the left, right and bottom, none on top; with marginSize 30 that
		// is 15 pixels.
		prams.setMargins(marginSize / 2, 0, marginSize / 2, marginSize / 2);
		commonButtonLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(commonButtonLayout, prams);

		// 全部游戏选项添加组列表视图
		mExpandableListView.setBackgroundColor(Color.WHITE);
		prams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		prams.setMargins(marginSize / 2, marginSize / 2, marginSize / 2, marginSize / 2);
		prams.gravity = Gravity.CENTER_HORIZONTAL;
		commonButtonLayout.addView(mExpandableListView, prams);

		// 已安装游戏选项添加子列表视图
		mListView.setBackgroundColor(Color.WHITE);
		prams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		prams.setMargins(marginSize / 2, marginSize / 2, marginSize / 2, marginSize / 2);
		prams.gravity = Gravity.CENTER_HORIZONTAL;
		// A null divider removes the line drawn between list rows.
		mListView.setDivider(null);
		commonButtonLayout.addView(mListView, prams);

		// The empty View, with fixed id 20003, is added last and is what getView returns.
		prams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		commonButtonLayout.addView(emptyView, prams);
	}

	public ExpandableListView getExpandableListView() {
		return mExpandableListView;
	}

	public ListView getListView() {
		return mListView;
	}

	public View getView() {
		return emptyView;
	}

}
