/*
 * Bind page: it checks account, password, confirmation and an optional email, then either sends a
 * type 10 request with those four values or opens FacebookActivity in bind mode. When that
 * activity returns result 1003, the Facebook id from its "data" extra is appended as a fifth value
 * and sent in a type 11 request.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.game.contants.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.FacebookActivity;
import com.talnora.os.ui.view.BindAccountView;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 绑定账号
 */
public class BindAccountFragment extends BaseFragment{
	private BindAccountView mBindView;

	@Override
	protected View getContentView() {
		return new BindAccountView(mContext);
	}

	@Override
	protected void initViews() {
		// 将视图转型为BindAccountView
		mBindView = (BindAccountView)mView;
	}

	@Override
	protected void initDatas() {}

	@Override
	protected void initListeners() {
		mBindView.getBackIV().setOnClickListener(this);
		mBindView.getBindFacebookBtn().setOnClickListener(this);
		mBindView.getBindMacBtn().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismissInputMethodManager(mBindView.getInputLayoutView().getAllEditText());
		if(mBindView.getBackIV() == v){
			// 退回登录界面
			finishFragment();
		}else if(mBindView.getBindMacBtn() == v){
			// 绑定MAC账号
			if(check()){
				String[] values = mBindView.getInputLayoutView().getContentValues();
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(10);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}else if(mBindView.getBindFacebookBtn() == v){
			// 绑定Facebook
			if(check()){
				Intent it = new Intent(mContext, FacebookActivity.class);
				it.putExtra("bind", true);
				// The request code 1315 is not checked on return. onActivityResult acts on result
				// code 1003 alone, which is the same code PageContainer forwards to the page
				// tagged BIND.
				startActivityForResult(it, 1315);
			}
		}
	}

	// 检查Bind绑定页的字段是否合乎要求
	private boolean check(){
		// Checks run in order, and the first failure shows its toast and returns false; values 0
		// to 3 are account, password, confirmation and email. Password "abc" with confirmation
		// "abd" stops at the mismatch toast, while an empty email passes.
		boolean isGo = false;
		/***************** 验证字段是否合理（账号/密码） *****************/
		String[] values = mBindView.getInputLayoutView().getContentValues();
		if(TextUtils.isEmpty(values[0])){
			toast("toast_empty_account");
		}else if(!EfunLoginHelper.verifyAccount(mManager.getUserName(mContext, values[0]),
				Controls.instance().getVerifyArea(mContext))){
			toast("toast_login_format_error");
		}else if(TextUtils.isEmpty(values[1])){
			toast("toast_empty_password");
		}else if(TextUtils.isEmpty(values[2])){
			toast("toast_empty_confirm_password");
		}else if(!values[1].equals(values[2])){
			toast("toast_frond_behind_password_different");
		}else if(!TextUtils.isEmpty(values[3]) && !values[3].matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
			toast("toast_email_match");
		}else{
			isGo = true;
		}
		return isGo;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1003){
			/***************** 调用Facebook绑定接口【FB绑定】 *****************/
			String facebookId = data.getStringExtra("data");
			// 进行Facebook绑定
			String[] values = mBindView.getInputLayoutView().getContentValues();
			// A null or empty id sends nothing.
			if(facebookId != null && !"".equals(facebookId)){
				values = new String[]{values[0], values[1], values[2], values[3], facebookId};
				SdkManager.Request request = new SdkManager.Request();
				request.setRequestType(11);
				request.setContentValues(values);
				mManager.sdkRequest(mContext, request);
			}
		}
	}
}
