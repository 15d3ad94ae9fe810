/*
 * Builds the personal center screen from two composite views. The header image, stored-value image
 * and member text views come from the first-line view. The experience bar, level, rank and
 * privilege views come from the level view. The title's left view toggles through
 * mOnToggleListener. The header and stored-value click handlers have empty bodies, and
 * requstFromService and initDatas do nothing, so this class never fills the fetched views.
 * onCreateView ends by storing the first element of getUidAndName() in muid.
 */
package com.talnora.game.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.http.IPlatController;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BasePersonalCentralCenterFirstItemView;
import com.talnora.game.ui.widget.base.BasePersonalCentralLevelBasicView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.DrawRectViewUtil;

public class PersonCentralFragment extends BaseFragment{

	private ImageView headerIV;//显示头像的地方
	private ImageView storedValue;//储值
	private BasePersonalCentralCenterFirstItemView centerFirst;
	private TextView MemberValueTV; //在ui界面显示会员帐号
	private TextView MemberIDValueTV;//会员ID
	
	/**
	 * Starts empty and is overwritten with the listener's uid at the end of onCreateView.
	 */
	private String muid = "";
	private String localData = "";
	
	private BasePersonalCentralLevelBasicView centerLevel;
	
	private DrawRectViewUtil experienceBar;//经验值对应的条 
	private TextView experience_valueTV;//经验值对应的具体数值
	
	private TextView levelTV;//等级
	
	private TextView MPFValueTV;
	private TextView MilitaryRankValueTV;//军衔的TV
	
	private TextView PrivilegeValueTV;//特权的TV
	
	private IPlatController controller;
	private CustomLoadingView mLoadingView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_personal_central"),container,false);
		v.setOnTouchListener(new IPlatOnTouchListener());
		mLoadingView = (CustomLoadingView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mBaseTitleView = (BaseTitleView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		// The right view is fetched, but no listener is attached to it in this class.
		mTitleRightView = mBaseTitleView.getRightView();
		
		centerFirst = (BasePersonalCentralCenterFirstItemView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "center_firstline"));
		// Each child view comes from a getter of the composite view, so the layout must contain it
		// under the name "center_firstline".
		headerIV = centerFirst.getHeaderIV();
		storedValue = centerFirst.getStoredValue();
		MemberValueTV = centerFirst.getMemberValueTV();//会员帐号对应的TV
		MemberIDValueTV = centerFirst.getMemberIDValueTV();//会员ID对应的TV
		
		
		centerLevel = (BasePersonalCentralLevelBasicView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "level_basic_info"));
		// The experience, level, rank and privilege views all come from the composite view named
		// "level_basic_info".
		experienceBar = centerLevel.getExperienceBar();
		experience_valueTV = centerLevel.getExperience_valueTV();
		levelTV = centerLevel.getLevelTV();
		MPFValueTV = centerLevel.getMPFValueTV();
		MilitaryRankValueTV = centerLevel.getMilitaryRankValueTV();
		PrivilegeValueTV = centerLevel.getPrivilegeValueTV();
		
		// A listener is attached only when the title has a left view.
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnToggleListener.toggle();
				}
			});
		}
		//头像的监听事件
		headerIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		storedValue.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// mOnToggleListener must already be set when the view is created, and getUidAndName() must
		// return at least one element.
		muid = mOnToggleListener.getUidAndName()[0];
		
		return v;
		
	}
	
	/**
	 * Empty, so any response reaching this fragment is ignored.
	 */
	@Override
	public void requstFromService(int reqType) {
		
	}
	@Override
	public void initDatas() {

	}
	
	
	
}
