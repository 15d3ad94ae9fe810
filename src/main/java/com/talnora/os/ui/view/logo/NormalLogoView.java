/*
 * Builds the main login screen on the BaseFrameLayout frame: a title bar without a settings
 * button, a logo, and three text buttons stacked in the container. The superclass constructor lays
 * out the title and the container first. init then creates the buttons and inserts the logo above
 * them. The buttons are exposed through getters.
 */
package com.talnora.os.ui.view.logo;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 
 * 登录主页面
 * 
 */
public class NormalLogoView extends BaseFrameLayout {
	private BaseButtonView facebookButton;
	private BaseButtonView macButton;
	private BaseButtonView forMoreButton;

	public NormalLogoView(Context context) {
		super(context);
		init();
	}

	private void init() {
		initButtonViews();
		int height = 0;
		height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		// All three buttons share this params object, so each gets the same item height, side
		// margins and top margin.
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);

		params.setMargins(marginSize, marginSize, marginSize, 0);
		mContainerLayout.addView(facebookButton, params);
		mContainerLayout.addView(macButton, params);
		mContainerLayout.addView(forMoreButton, params);

		ImageView view = new ImageView(mContext);
		view.setBackgroundResource(createDrawable("efun_logo"));
		height = (int) (mHeight * Constant.ViewSize.LOGO_HEIGHT[index]);
		int width = (int) (height * Constant.ViewSize.LOGO_WIDTH[index]);

		// The logo is drawn at half the computed size. For example, a height of 200 and a width
		// factor of 3 give a width of 600, so the view is 300 by 100.
		params = new LinearLayout.LayoutParams(width / 2, height / 2);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		if (isPortrait) {
			params.topMargin = 6 * marginSize;
		} else {
			params.topMargin = 2 * marginSize;
		}
		// Index 0 places the logo above the buttons that were added earlier.
		mContainerLayout.addView(view, 0, params);
	}

	private void initButtonViews() {
		/** 三个选择按钮 */
		facebookButton = new BaseButtonView(mContext);
		facebookButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		facebookButton.setContentName("button_facebook");
		macButton = new BaseButtonView(mContext);
		macButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		macButton.setContentName("button_mac");
		forMoreButton = new BaseButtonView(mContext);
		forMoreButton.setBtnType(BaseButtonView.BUTTON_TYPE_ALL);
		forMoreButton.setContentName("button_for_more_account");

		facebookButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		facebookButton.invalidateView();

		macButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		macButton.invalidateView();

		forMoreButton.setBackgroundResource(createDrawable("efun_third_btn_selecter"));
		forMoreButton.invalidateView();
		
	}

	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;

			@Override
			public String titleName() {
				return "title_logo";
			}

			@Override
			public int[] getBackSize() {
				// 宽高相同
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;

				return new int[] { width, height };
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	public BaseButtonView getFacebookButton() {
		return facebookButton;
	}

	public BaseButtonView getMacButton() {
		return macButton;
	}

	public BaseButtonView getForMoreButton() {
		return forMoreButton;
	}

}
