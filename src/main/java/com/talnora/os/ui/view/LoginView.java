/*
 * init places a two-row input block, then the login button and four text buttons, in the base
 * class's container, sized from the screen height. The static helpers createInputLayout,
 * createButton and createTitle are package-private. The other account pages share them, so every
 * page builds its inputs, buttons and titles the same way.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.talnora.os.constant.Constant;
import com.talnora.os.ui.view.base.BaseButtonView;
import com.talnora.os.ui.view.base.BaseFrameLayout;
import com.talnora.os.ui.view.base.BaseInputView;
import com.talnora.os.ui.view.base.BaseTitleView;

/**
 * 账号登录页面：账号、密码，登录按钮，以及注册、修改密码、找回密码、绑定账号
 */
public class LoginView extends BaseFrameLayout {
	private BaseInputView mInputLayoutView;
	private BaseButtonView mLoginBtn;
	private BaseButtonView mRegisterBtn;
	private BaseButtonView mResetPwdBtn;
	private BaseButtonView mRetrievePwdBtn;
	private BaseButtonView mBindAccountBtn;

	public LoginView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// One input row; for example, 86 px rows make a 172 px block of two rows.
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		mInputLayoutView = createInputLayout(mContext, BaseInputView.INPUT_NUM_2, new String[] { "hint_account", "hint_password" },
				new boolean[] { false, true }, "efun_input_2_bg");
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * 2);
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);

		// Only the login button gets a nonzero arrowSize, so it alone is a main button; the others
		// pass 0 and become text buttons.
		mLoginBtn = createButton(mContext, "button_login", (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2);
		mRegisterBtn = createButton(mContext, "button_register", 0);
		mResetPwdBtn = createButton(mContext, "button_reset_password", 0);
		mRetrievePwdBtn = createButton(mContext, "button_retrieve_password", 0);
		mBindAccountBtn = createButton(mContext, "button_bind_account", 0);
		View[] buttons = { mLoginBtn, mRegisterBtn, mResetPwdBtn, mRetrievePwdBtn, mBindAccountBtn };
		for (View button : buttons) {
			// The login button is a full row high and the others three quarters, for example 86 ×
			// 3 / 4 = 64 px with integer division.
			params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, button == mLoginBtn ? height : height * 3 / 4);
			// Half a margin goes above each button, the first one included.
			params.topMargin = marginSize / 2;
			mContainerLayout.addView(button, params);
		}
	}

	/**
	 * 一组输入框，最后一个为DONE
	 */
	static BaseInputView createInputLayout(Context context, final int nums, final String[] hints, final boolean[] passwords,
			final String background) {
		// hints and passwords are returned as given, not copied, and each should have nums
		// entries.
		return new BaseInputView(context) {
			@Override
			public int inputNums() {
				return nums;
			}

			@Override
			public String[] setInputHints() {
				return hints;
			}

			@Override
			public int[] setInputImeOptions() {
				// Builds a fresh array on each call. For example, nums 4 gives NEXT, NEXT, NEXT,
				// DONE, so the keyboard steps through the fields and ends on Done. nums 0 gives an
				// empty array.
				int[] options = new int[nums];
				for (int i = 0; i < nums; i++) {
					options[i] = i == nums - 1 ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT;
				}
				return options;
			}

			@Override
			public boolean[] passwordTypes() {
				return passwords;
			}

			@Override
			public String inputBackground() {
				return background;
			}
		};
	}

	/**
	 * 按钮：arrowSize不为0时为带箭头的主按钮(efun_common_btn_selecter)，否则为文字按钮(efun_third_btn_selecter)
	 */
	static BaseButtonView createButton(Context context, String name, int arrowSize) {
		BaseButtonView button = new BaseButtonView(context);
		button.setBtnType(BaseButtonView.BUTTON_TYPE_RIGHT);
		button.setContentName(name);
		// A zero or negative size skips the arrow; otherwise the arrow is square, with arrowSize
		// on each side.
		if (arrowSize > 0) {
			button.setRightName("efun_arrow");
			button.setRightSize(new int[] { arrowSize, arrowSize });
		}
		button.setBackgroundResource(button.createDrawable(arrowSize > 0 ? "efun_common_btn_selecter" : "efun_third_btn_selecter"));
		button.invalidateView();
		return button;
	}

	/**
	 * 标题栏：返回图标和标题
	 */
	static BaseTitleView createTitle(Context context, final String title, final int backSize) {
		return new BaseTitleView(context) {
			@Override
			public String titleName() {
				return title;
			}

			@Override
			public int[] getBackSize() {
				// The back icon is square, with backSize on each side; titles made here never show
				// a settings button.
				return new int[] { backSize, backSize };
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	@Override
	public BaseTitleView getTitleView() {
		// The back icon size comes from TITLE_BACK_HEIGHT, for example (int)(720 × 0.08) = 57 px;
		// a new title is built on each call.
		return createTitle(mContext, "title_login", (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]));
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public View getLoginBtn() {
		return mLoginBtn;
	}

	public View getRegisterBtn() {
		return mRegisterBtn;
	}

	public View getResetPwdBtn() {
		return mResetPwdBtn;
	}

	public View getRetrievePwdBtn() {
		return mRetrievePwdBtn;
	}

	public View getBindAccountBtn() {
		return mBindAccountBtn;
	}
}
