/*
 * Password change screen with two paths to the server. The confirm button checks the form and
 * sends a type-9 ReqChangePwdBean through IPlatController. The shared observer then calls
 * requstFromService, which maps the response code to a toast and finishes on 1000.
 * efunResetPassword instead runs an EfunChangePasswordCmd asynchronously and handles its raw reply
 * in a callback, showing the server's message.
 */
package com.talnora.game.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqChangePwdBean;
import com.talnora.game.http.response.bean.RespChangePwdBean;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.us.util.EfunHelper;
import com.talnora.platform.login.comm.execute.EfunChangePasswordCmd;

public class ChangePasswordActivity extends BaseActivity { 

	private CustomLoadingView mLoadingView;
	private BaseInputView mInputView;
	private BaseButtonView mEfunConfirmation;
	private Request mRequest;
	private IPlatController controller;

	@Override
	public void onClick(View v) {
	}

	@Override
	public String xml() {
		return "efun_platform_account_change_password";
	}

	@Override
	public void onCreateView() {
		mBaseTitleView = (BaseTitleView) findViewById(EfunResourceUtil.findViewIdByName(this, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mLoadingView = (CustomLoadingView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mInputView = (BaseInputView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "change_password_input"));
		mEfunConfirmation = (BaseButtonView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "confirmation_change_button"));
		
		mRequest = new Request(mContext);
		mEfunConfirmation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the account, 1 the current password, 2 the new password and 3 its
				// repeat. The checks run in order, and only the first failing one shows a toast.
				String[] values = mInputView.getContentValues();
				Log.i("efun", "values0="+values[0]);
			    if(TextUtils.isEmpty(values[0])){
					toast("toast_empty_account_register_account");
				}else if(TextUtils.isEmpty(values[1])){
					toast("toast_empty_account_register_password");
				}else if(TextUtils.isEmpty(values[2])){
					toast("toast_empty_account_register_new_password");
				}else if(!values[2].equals(values[3])){
					toast("toast_account_register_re_new_password");
				}else{
					// values[3] is sent as the new password; by this point it equals values[2].
					ReqChangePwdBean bean = new ReqChangePwdBean(9, values[0], values[1],values[3]);
					mRequest.setRequestType(9);
					mRequest.setRequestBean(bean);
					// Each press makes a new controller and keeps it in the field that
					// requstFromService reads.
					controller = new IPlatController(mRequest, mObserver);
					controller.execute(mLoadingView);
			    }
			}
		});
	}
	
	/**
	 * The callback turns the reply string into LoginParameters and shows the timeout toast when
	 * the result is null or its code is empty. Otherwise it finishes on code 1000 and toasts the
	 * server's message in every case. Exceptions thrown in the callback are caught and printed.
	 */
	public void efunResetPassword(String userName,String current_pwd,String new_pwd) {

		// 调用核心方法进行处理
		EfunChangePasswordCmd efunCommon = new EfunChangePasswordCmd(mContext,
				userName, current_pwd, new_pwd);
		efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
		efunCommon.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand command) {
				try {
					String request = command.getResponse();
					LoginParameters loginParameters = EfunHelper
							.StrToLoginParameters(request);

					if (loginParameters == null
							|| "".equals(loginParameters
									.getCode())) {
						showToastSysError(mContext);
					} else {
						String resultCode = loginParameters.getCode();
						String resultMessage = loginParameters
								.getMessage();
						if ("1000".equals(resultCode)) {
							finish();
						}
						Toast.makeText(mContext, resultMessage,
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// mContext is this activity, so the cast to Activity holds.
		EfunCommandExecute.getInstance().asynExecute((Activity) mContext,
				efunCommon);

	}
	/**
	 * Static, so it works only from the context it is passed.
	 */
	private static void showToastSysError(Context mContext){
		Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, "toast_timeout"), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void requstFromService(int reqType) {
		// Reached through StatusObserver after a confirm press has set controller; a null bean
		// shows the failure toast.
		RespChangePwdBean  bean = (RespChangePwdBean)controller.getResponse().getBaseResponseBean();
		if(bean== null|| bean.equals(null)|| bean.equals("")){
            toast("toast_account_change_pwd_failure");
		}else{
			// Each code is tested separately; since the codes differ, at most one branch runs, and
			// a code not listed here shows nothing.
			if(bean.getRespCode().equals("1000")){
				Log.i("efun", bean.toString());
				ChangePasswordActivity.this.finish();
				toast("toast_account_change_pwd_success");
			}
			if(bean.getRespCode().equals("1010")){
				toast("toast_system_other_error");
			}
			if(bean.getRespCode().equals("1003")){
				toast("toast_system_other_error");
			}
			if(bean.getRespCode().equals("1001")){
				toast("toast_account_change_pwd_no_account");
			}
			if(bean.getRespCode().equals("1004")){
				toast("toast_account_change_pwd_old_pwderror");
			}
			if(bean.getRespCode().equals("1002")){
				toast("toast_account_system_error");
			}
		}
		
	}

}
