/*
 * init places a four-row input block and two arrow buttons in the base class's container, sizing
 * them all from the screen height. Each button is one input row tall and the input block is four
 * rows. The getters expose the inputs and buttons so other code can read the fields and attach
 * click handlers.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 绑定账号页面：账号、密码、确认密码、邮箱，绑定MAC和绑定Facebook按钮
 */
public class BindAccountView extends BaseFrameLayout {
	private BaseInputView mInputLayoutView;
	private BaseButtonView mBindMacBtn;
	private BaseButtonView mBindFacebookBtn;

	public BindAccountView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// One input row; for example, (int)(720 × 0.12) = 86 px in landscape on a 720 px high
		// screen, which makes a 344 px input block.
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = LoginView.createInputLayout(mContext, BaseInputView.INPUT_NUM_4, new String[] { "hint_account", "hint_password", "hint_confirn_password", "hint_email" },
				new boolean[] { false, true, true, false }, "efun_input_4_bg");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 4);
		// Portrait puts three margins above the inputs; landscape puts none.
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		// Half the common button height, for example 86 / 2 = 43 px. Because it is above 0, both
		// buttons get the arrow and the main-button background.
		int arrowSize = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		mBindMacBtn = LoginView.createButton(mContext, "button_bind_mac", arrowSize);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.topMargin = marginSize;
		mContainerLayout.addView(mBindMacBtn, params);
		mBindFacebookBtn = LoginView.createButton(mContext, "button_bind_facebook", arrowSize);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.topMargin = marginSize;
		mContainerLayout.addView(mBindFacebookBtn, params);
	}

	@Override
	public BaseTitleView getTitleView() {
		// A new title view is built on every call.
		return LoginView.createTitle(mContext, "title_bind", (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]));
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public View getBindMacBtn() {
		return mBindMacBtn;
	}

	public View getBindFacebookBtn() {
		return mBindFacebookBtn;
	}
}
