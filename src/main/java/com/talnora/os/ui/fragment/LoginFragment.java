/*
 * Login page. initDatas decrypts the account and password stored in Efun.db and fills the two
 * fields, and the login button sends a type 1 request once both fields are non-empty. The other
 * buttons push the register, retrieve, reset and bind pages under fixed tags; PageContainer later
 * finds the register and bind pages by those tags to hand them activity results.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.LoginView;

/**
 * 登录界面
 */
public class LoginFragment extends BaseFragment{
	// 登录页面主体...
	private LoginView mLoginView;

	@Override
	protected View getContentView() {
        return new LoginView(mContext);
	}

	@Override
	protected void initViews() {
		// 将视图转型为LoginView
		mLoginView = (LoginView)mView;
	}

	@Override
	protected void initDatas() {
		// 解密本地保存的账号和密码
		String accountStr = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME"));
		String passwordStr = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_PASSWORD"));
		mLoginView.getInputLayoutView().setContentValues(new String[]{accountStr, passwordStr});
	}

	@Override
	protected void initListeners() {
		// 申请登录EVENT
		mLoginView.getLoginBtn().setOnClickListener(this);
		// 申请注册用户EVENT
		mLoginView.getRegisterBtn().setOnClickListener(this);
		// 申请重置密码EVENT
		mLoginView.getResetPwdBtn().setOnClickListener(this);
		// 执行忘记密码EVENT
		mLoginView.getRetrievePwdBtn().setOnClickListener(this);
		// 申请绑定MAC账号EVENT
		mLoginView.getBindAccountBtn().setOnClickListener(this);
		// 退出登录EVENT
		mLoginView.getBackIV().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismissInputMethodManager(mLoginView.getInputLayoutView().getAllEditText());
		// 执行登录的接口
		if(v == mLoginView.getLoginBtn()){
			/********************************* 判断输入数组是否合理 ******************************/
			final String[] values = mLoginView.getInputLayoutView().getContentValues();
			// 检查【1】输入是否为空
			if(TextUtils.isEmpty(values[0])){
				toast("toast_empty_account");
			}else if(TextUtils.isEmpty(values[1])){
				toast("toast_empty_password");
			}else{
				// 开始登录流程
				SdkManager.Request request = new SdkManager.Request();
				// Reached only when both fields are non-empty. Unlike the register and bind pages,
				// this page does not verify the account format before the type 1 request.
				request.setRequestType(1);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}else if(v == mLoginView.getRegisterBtn()){
			// 推出REGISTER FRAGMENT
			startFragment(new RegisterFragment(), "REGISTER");
		}else if(v == mLoginView.getRetrievePwdBtn()){
			// 推出RETRIEVE FRAGMENT
			startFragment(new RetrievePasswordFragment(), "FORGET_PASSWORD");
		}else if(v == mLoginView.getResetPwdBtn()){
			// 推出RESET FRAGMENT
			startFragment(new ResetPasswordFragment(), "RESET_PASSWORD");
		}else if(v == mLoginView.getBindAccountBtn()){
			// 推出BIND FRAGMENT
			startFragment(new BindAccountFragment(), "BIND");
		}else if(v == mLoginView.getBackIV()){
			// Back calls goBack on the stack fragment instead of finishing the activity directly.
			finishFragment();
		}
	}
}
