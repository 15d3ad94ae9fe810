/*
 * Follows the same layout pattern as BindAccountView: a four-row input block with three masked
 * fields, then a single arrow button one input row tall, all sized from the screen height. The
 * getters hand the inputs and the button to the code that handles the reset.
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
 * 修改密码页面：账号、旧密码、新密码、确认新密码
 */
public class ResetPasswordView extends BaseFrameLayout {
	private BaseInputView mInputLayoutView;
	private BaseButtonView mResetPasswordBtn;

	public ResetPasswordView(Context context) {
		super(context);
		init();
	}

	private void init() {
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		// All three password rows are masked; only the account row shows its text.
		mInputLayoutView = LoginView.createInputLayout(mContext, BaseInputView.INPUT_NUM_4, new String[] { "hint_account", "hint_old_password", "hint_new_password", "hint_confirm_new_password" },
				new boolean[] { false, true, true, true }, "efun_input_4_bg");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 4);
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		// Nonzero, for example 43 px, so this reset button is a main button with an arrow, unlike
		// the text button of the same name on the login page.
		int arrowSize = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		mResetPasswordBtn = LoginView.createButton(mContext, "button_reset_password", arrowSize);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.topMargin = marginSize;
		mContainerLayout.addView(mResetPasswordBtn, params);
	}

	@Override
	public BaseTitleView getTitleView() {
		return LoginView.createTitle(mContext, "title_reset_password", (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]));
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public View getResetPasswordBtn() {
		return mResetPasswordBtn;
	}
}
