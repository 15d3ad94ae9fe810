/*
 * A two-row input block and one arrow button, one input row tall, sized from the screen height as
 * on the other account pages. The getters expose both so the fields can be read and the button
 * wired up.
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
 * 找回密码页面：账号、邮箱
 */
public class RetrievePasswordView extends BaseFrameLayout {
	private BaseInputView mInputLayoutView;
	private BaseButtonView mRetrieveBtn;

	public RetrievePasswordView(Context context) {
		super(context);
		init();
	}

	private void init() {
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		// Both rows show their text, since both password flags are false.
		mInputLayoutView = LoginView.createInputLayout(mContext, BaseInputView.INPUT_NUM_2, new String[] { "hint_account", "hint_email" },
				new boolean[] { false, false }, "efun_input_2_bg");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 2);
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		// Half the common button height, for example (int)(1280 × 0.07) / 2 = 44 px in portrait,
		// which gives the button its arrow.
		int arrowSize = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		mRetrieveBtn = LoginView.createButton(mContext, "button_retrieve_password", arrowSize);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		params.topMargin = marginSize;
		mContainerLayout.addView(mRetrieveBtn, params);
	}

	@Override
	public BaseTitleView getTitleView() {
		return LoginView.createTitle(mContext, "title_retrieve_password", (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]));
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public View getRetrieveBtn() {
		return mRetrieveBtn;
	}
}
