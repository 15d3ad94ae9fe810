/*
 * Inflates the app manager layout, makes its title's left view toggle the menu, and wires the
 * first two entries of the home view's button array. A download list-item layout is also inflated
 * on its own, with no parent, and its checkbox, icon, progress bar and text views are kept in
 * fields. Each tap of the second button adds a child layout to getView() and stores that child's
 * content view, selection menu and buttons in fields, so those fields hold the views of the newest
 * child. requstFromService and initDatas have empty bodies.
 */
package com.talnora.game.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.ui.activity.AppManagerInstalledActivity;
import com.talnora.game.ui.widget.base.BaseApkManagerListItemView;
import com.talnora.game.ui.widget.base.BaseAppManagerContentView;
import com.talnora.game.ui.widget.base.BaseAppManagerHomeView;
import com.talnora.game.ui.widget.base.BaseTitleView;

/**
 * App manager home screen. Button 0 opens the installed-apps activity, and button 1 shows the
 * download-unsuccessful list layout.
 */
public class AppManagerFragment extends BaseFragment {
	/**
	 * Set again on each tap of the second button to the list layout's resource id.
	 */
	private int ListViewLayoutResId;
	private BaseAppManagerHomeView homeView;
	/**
	 * From homeView.getButtons(); indices 0 and 1 are wired below, so it needs at least two
	 * entries.
	 */
	private View[] btns;
	/**
	 * Overwritten on each tap of the second button with the views of the newest child layout.
	 */
	private BaseAppManagerContentView mContentView;
	/**
	 * Inflated without a parent, so it is not part of this fragment's layout.
	 */
	private View mListViewItemView;
	private CheckBox checkBox;
	private ImageView downLoadIV;
	private ProgressBar progressBar;
	private TextView apkTitleTV;
	private TextView apkStateTV;
	private TextView apkTimeTV;
	private TextView apkSizeTV;
	private ViewGroup mSelectionMenuView;
	private Button mSelectionDeleteButton;
	private Button mSelectionCleanButton;
	private BaseApkManagerListItemView listItemView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_app_manager"), container, false);
		v.setOnTouchListener(new IPlatOnTouchListener());
		mBaseTitleView = (BaseTitleView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		if (mTitleLeftView != null) {
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnToggleListener.toggle();
				}
			});
		}
		int layoutID = EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_apk_manager_download_list_item");
		// A null root gives a standalone view tree, and the getters below read its item body.
		mListViewItemView = View.inflate(mContext, layoutID, null);
		listItemView = (BaseApkManagerListItemView) mListViewItemView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "apk_manager_list_item_body"));
		checkBox = listItemView.getCheckBox();
		downLoadIV = listItemView.getHeaderIV();
		progressBar = listItemView.getProgressBar();
		apkTitleTV = listItemView.getApkNameTV();
		apkStateTV = listItemView.getApkStateTV();
		apkSizeTV = listItemView.getApkSizeTV();
		apkTimeTV = listItemView.getApkTimeTV();

		EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_download_ui_menu");
		homeView = (BaseAppManagerHomeView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "menu_app_manager_homeView"));
		btns = homeView.getButtons();
		btns[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,AppManagerInstalledActivity.class);
				// Starts the installed-apps screen with a plain explicit intent and no extras.
				mContext.startActivity(intent);
			}
		});
		btns[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap shows a fresh child layout over this fragment's own, taking its touches,
				// until the child's title goes back. mBaseTitleView and mTitleLeftView stay the
				// fragment's own title.
				ListViewLayoutResId = EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_app_manager_download_unsuccessful_listview");
				final View childView = View.inflate(mContext, ListViewLayoutResId, null);
				childView.setOnTouchListener(new IPlatOnTouchListener());
				((ViewGroup) getView()).addView(childView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				BaseTitleView childTitleView = (BaseTitleView) childView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
				View childLeftView = childTitleView.getLeftView();
				if (childLeftView != null) {
					childLeftView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							((ViewGroup) getView()).removeView(childView);
						}
					});
				}
				// These lookups run against childView, not the fragment's root, so they find the
				// views of the layout just added.
				mContentView = (BaseAppManagerContentView) childView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "contentView"));
				mSelectionMenuView = (ViewGroup) childView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "selection_menu"));
				mSelectionDeleteButton = (Button) childView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "selection_delete"));
				mSelectionCleanButton=(Button) childView.findViewById(EfunResourceUtil.findViewIdByName(mContext, "deselect_all"));;
				mContentView.getExpandableListView().getId();
				mContentView.getListView().getId();
				mContentView.getView().getId();
			}
		});
		initDatas();
		return v;
	}

	/**
	 * Empty body; this screen sends no request and reads no response.
	 */
	@Override
	public void requstFromService(int reqType) {
		
	}

	@Override
	public void initDatas() {
	}
}
