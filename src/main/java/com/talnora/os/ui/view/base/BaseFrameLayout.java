/*
 * Lays out a vertical screen with an optional title bar on top and a horizontally centered
 * container column below it, which subclasses fill. The constructor builds both before any
 * subclass constructor body runs, so getTitleView is called before the subclass's own fields are
 * set and must not depend on them. Subclasses then add their content to mContainerLayout.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;

public abstract class BaseFrameLayout extends BaseLinearLayout {
	private BaseTitleView mTitleView;
	protected LinearLayout mContainerLayout;
	/**
	 * Reused for each child added here; subclasses may overwrite it once the base layout is built.
	 */
	protected LinearLayout.LayoutParams params = null;
	int editWidth;
	public BaseFrameLayout(Context context) {
		super(context);
		init();
	}
	
	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(color(Constant.ViewColor.COLORS_BACKGROUND));

		setOrientation(LinearLayout.VERTICAL);

		mContainerLayout = new LinearLayout(mContext);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);

		int height = 0;
		height = (int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index]);

		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		params.setMargins(0, marginSize/2, 0, marginSize);
		mTitleView = getTitleView();
		if (mTitleView != null) {
			addView(mTitleView, params);
		}
		// The container width comes from the item height times a width factor. With mHeight 1000,
		// a height factor of 0.08 and a width factor of 2.5, this gives 80 and then 200, so the
		// container is 800 wide in portrait and 400 in landscape.
		height = (int) ((int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]) * Constant.ViewSize.INPUT_ITEM_WIDTH[index]);
		if (isPortrait) {
			params = new LinearLayout.LayoutParams(height * 4,
					LinearLayout.LayoutParams.MATCH_PARENT);
			editWidth = height * 4;
		} else {
			params = new LinearLayout.LayoutParams(height * 2,
					LinearLayout.LayoutParams.MATCH_PARENT);
			editWidth = height * 2;
		}
		
		params.gravity = Gravity.CENTER_HORIZONTAL;
			
		addView(mContainerLayout, params);
	}
	
	public int getEditTextWidth(){
		return editWidth;
	}
	
	public ImageView getBackIV() {
		return this.mTitleView != null ? this.mTitleView.backIV : null;
	}

	public ImageView getSetIV() {
		return this.mTitleView != null ? this.mTitleView.settingIV : null;
	}

	/**
	 * 设置内部的titleview 的相关逻辑
	 * 
	 * @return 标题栏，为 null 时不添加
	 */
	public abstract BaseTitleView getTitleView();

}
