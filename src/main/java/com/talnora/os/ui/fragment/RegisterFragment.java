/*
 * Registration page. The register button requires the agreement box to be checked when the view
 * has one, validates the account format, password, confirmation and optional email, and then sends
 * a type 7 request. Tapping the text view opens EfunAgreeMentActivity, whose result ticks the box
 * on 1301 and clears it on any other code.
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.talnora.game.contants.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.view.RegisterView;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

/**
 * 注册界面
 */
public class RegisterFragment extends BaseFragment {
	// 登录页面主体，本场景中的【注册】
	private RegisterView mRegisterView = null;
	
	@Override
	protected void initDatas() {}
	
	@Override
	protected View getContentView() {
        return new RegisterView(mContext);
	}
	
	@Override
	protected void initViews() {
		// 将视图转型为RegisterView
		mRegisterView = (RegisterView)mView;
	}
	
	@Override
	protected void initListeners() {
		// 退出注册界面EVENT
		mRegisterView.getBackIV().setOnClickListener(this);
		// 执行注册接口EVENT
		mRegisterView.getRegisterBtn().setOnClickListener(this);
		// 启动用户协议Activity，得到反馈【同意/不同意】.EVENT
		mRegisterView.getTextView().setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		dismissInputMethodManager(mRegisterView.getInputLayoutView().getAllEditText());
		// 退出REGISTER到LOGIN
		if(v == mRegisterView.getBackIV()){
			finishFragment();
		}else if(v == mRegisterView.getRegisterBtn()){
			// 执行注册流程...
			CheckBox box = mRegisterView.getCheckBox();
			// A null checkbox skips the agreement check; only a box that is present and unchecked
			// blocks registration.
			if(box != null && !box.isChecked()){
				toast("toast_checkbox_noChecked");
			}else{
				/*********************** 获取输入数组并进行正确合理性判断 ***********************/
				String[] values = mRegisterView.getInputLayoutView().getContentValues();
				
				// 检查【1】输入是否为空
				if(TextUtils.isEmpty(values[0])){
					toast("toast_empty_account");
				}else if(!EfunLoginHelper.verifyAccount(
						mManager.getUserName(mContext, values[0]),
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
					// 调用注册类型的请求
					SdkManager.Request request = new SdkManager.Request();
					request.setRequestType(7);
					request.setContentValues(values);
					mManager.sdkRequest(mContext, request);
				}
			}
		}else if(v == mRegisterView.getTextView()){
			Intent it = new Intent(mContext, EfunAgreeMentActivity.class);
			// Request code 1301 is not read back, because only the result code decides the box
			// state; PageContainer also forwards 1301 and 1302 to the page tagged REGISTER.
			startActivityForResult(it, 1301);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other code, including a cancel, unticks the box even if it was ticked before.
		if(resultCode == 1301){
			mRegisterView.getCheckBox().setChecked(true);
		}else{
			mRegisterView.getCheckBox().setChecked(false);
		}
	}
}
