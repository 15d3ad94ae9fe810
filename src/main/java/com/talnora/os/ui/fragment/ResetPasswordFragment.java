/*
 * Password reset page. initDatas fills only the account field with the decrypted name stored in
 * Efun.db, and the reset button sends a type 8 request once the checks pass. Values 0 to 3 are the
 * account, old password, new password and its confirmation.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.ResetPasswordView;

/**
 * 重置密码界面
 */
public class ResetPasswordFragment extends BaseFragment{
	private ResetPasswordView mResetPasswordView;

	@Override
	protected View getContentView() {
        return new ResetPasswordView(mContext);
	}

	@Override
	protected void initViews() {
		// 将视图转型为ResetPasswordView
		mResetPasswordView =(ResetPasswordView) mView;
	}

	@Override
	protected void initDatas() {
		// 解密本地保存的账号
		String account = EfunCipher.decryptEfunData(EfunDatabase.getSimpleString(mContext, "Efun.db", "LOGIN_USERNAME"));
		mResetPasswordView.getInputLayoutView().setContentValues(new String[]{account});
	}

	@Override
	protected void initListeners() {
		// 退出RESETPASSWORD到LOGIN
		mResetPasswordView.getBackIV().setOnClickListener(this);
		// 执行重置密码接口
		mResetPasswordView.getResetPasswordBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismissInputMethodManager(mResetPasswordView.getInputLayoutView().getAllEditText());
		if(mResetPasswordView.getBackIV() == v){
			// 返回登录界面
			finishFragment();
		}else if(mResetPasswordView.getResetPasswordBtn() == v){
			// 担保输入...
			String[] values = mResetPasswordView.getInputLayoutView().getContentValues();
			// Checks stop at the first empty field or at a new password that differs from its
			// confirmation; for example, a new "x1" confirmed as "x2" shows the mismatch toast.
			// The old password is only checked for being non-empty here.
			if(TextUtils.isEmpty(values[0])){
				toast("toast_empty_account");
			}else if(TextUtils.isEmpty(values[1])){
				toast("toast_empty_old_password");
			}else if(TextUtils.isEmpty(values[2])){
				toast("toast_empty_new_password");
			}else if(TextUtils.isEmpty(values[3])){
				toast("toast_empty_confirm_new_password");
			}else if(!values[2].equals(values[3])){
				toast("toast_frond_behind_password_different");
			}else{
				/*****************************正常输入，发送重置密码请求*****************************/
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(8);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
