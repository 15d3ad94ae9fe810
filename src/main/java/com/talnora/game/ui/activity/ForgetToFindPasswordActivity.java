/*
 * Collects an account name and an email address, sends them as a forget-password request through
 * IPlatController, and reacts to the reply codes. A button click checks both fields, fills the
 * shared Request with type 8 and a ReqForgetToFindPwdBean, and runs a new controller with the
 * loading view. requstFromService reads the response bean from that controller field, so it relies
 * on a click having set the field first. efunReceivePassword is a separate path that runs an
 * EfunForgetPasswordCmd asynchronously and handles its reply in a callback.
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
import com.talnora.game.http.request.bean.ReqForgetToFindPwdBean;
import com.talnora.game.http.response.bean.RespForgetToFindPwdBean;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.us.util.EfunHelper;
import com.talnora.platform.login.comm.execute.EfunForgetPasswordCmd;

public class ForgetToFindPasswordActivity extends BaseActivity{
	/**
	 * Replaced on each valid click, so requstFromService always reads the response of the most
	 * recent submission.
	 */
	private IPlatController controller;
	private CustomLoadingView mLoadingView;
	/**
	 * Created once in onCreateView and reused for every submission; each click overwrites its type
	 * and bean.
	 */
	private Request mRequest;
	private BaseButtonView mEfunFindPassword;
	private BaseInputView mInputView;

	@Override
	public void onClick(View v) {
	}

	@Override
	public String xml() {
		return "efun_platform_forget_to_find_password";
	}

	@Override
	public void onCreateView() {
		mLoadingView = (CustomLoadingView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mBaseTitleView = (BaseTitleView) findViewById(EfunResourceUtil.findViewIdByName(this, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();

		mRequest = new Request(mContext);
		// The left view of the title closes this screen, and it is only wired when the title has
		// one.
		if (mTitleLeftView != null) {
			mTitleLeftView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		mInputView = (BaseInputView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "forget_to_find_password_input"));
		mEfunFindPassword = (BaseButtonView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "find_password_button"));
		mEfunFindPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// values[0] is treated as the account name and values[1] as the email, matching
				// the toast keys below, so the array needs at least two entries.
				String[] values = mInputView.getContentValues();
				if (TextUtils.isEmpty(values[0])) {
					toast("toast_empty_account_register_account");
				} else if (TextUtils.isEmpty(values[1])) {
					toast("toast_empty_account_register_email");
				} else {
					// The request type 8 is given both to the bean and to mRequest.
					ReqForgetToFindPwdBean bean = new ReqForgetToFindPwdBean(8,values[0], values[1]);
					mRequest.setRequestType(8);
					mRequest.setRequestBean(bean);
					controller = new IPlatController(mRequest, mObserver);
					controller.execute(mLoadingView);
				}
			}
		});
	}

	/**
	 * Works outside the Request and IPlatController flow; mContext is cast to Activity for the
	 * asynchronous run at the end, so it must be an Activity.
	 */
	public void efunReceivePassword(String userName,String email) {
		EfunForgetPasswordCmd efunCommon = new EfunForgetPasswordCmd(mContext, userName, email);
		efunCommon.setCommandMsg(mContext.getString(EfunResourceUtil.findStringIdByName(mContext, "progress_msg")));
        efunCommon.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(final EfunCommand requestCommand) {
				try {
					String request =requestCommand.getResponse();
					LoginParameters loginParameters = EfunHelper.StrToLoginParameters(request);
					// A null parse result or an empty code shows the timeout toast and stops
					// before the server message is read.
					if(null == loginParameters|| "".equals(loginParameters.getCode())){
						showToastSysError(mContext);
						return;
					}
					String resultCode = loginParameters.getCode();
					String resultMessage = loginParameters.getMessage();
					// Code 1000 closes the screen, and the server message is still shown
					// afterwards for 1000 as for every other non-empty code.
					if("1000".equals(resultCode)){
						finish();
						
					}
					Toast.makeText(mContext, resultMessage, Toast.LENGTH_SHORT).show();
				} catch (final Exception e) {
					// Any exception from reading, parsing or toasting is printed and otherwise
					// ignored.
					e.printStackTrace();
				}
			}

		});
        EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
	}
	
	/**
	 * Static, so it depends only on the passed Context; it shows the text of toast_timeout.
	 */
	private static void showToastSysError(Context mContext) {
		Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, "toast_timeout"), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void requstFromService(int reqType) {
		// A null bean shows the generic forget-password error toast instead of checking codes.
		RespForgetToFindPwdBean bean = (RespForgetToFindPwdBean) controller.getResponse().getBaseResponseBean();
		if(bean==null || bean.equals(null) || bean.equals("")){
			toast("toast_account_forget_to_find_pwd_error");
		}else{
			// The codes are checked with separate ifs, not else branches, so at most one matches;
			// 1000 closes the screen and then shows the success hint, 1010 and 1003 share one
			// toast, and unlisted codes show nothing.
			if (bean.getRespCode().equals("1000")) {
				Log.i("efun", bean.toString());
				finish();
				toast("hint_account_forgettofind_success");
			}
			if (bean.getRespCode().equals("1010")) {
				toast("toast_system_other_error");
			}
			if (bean.getRespCode().equals("1003")) {
				toast("toast_system_other_error");
			}
			if(bean.getRespCode().equals("1001")){
				toast("toast_account_change_pwd_no_account");//用户名不存在
			}
			if(bean.getRespCode().equals("1005")){
				toast("toast_account_forget_to_find_pwd_email_input_error");//邮箱不匹配
			}
			if(bean.getRespCode().equals("1002")){
				toast("toast_account_system_error");//服务器错误
			}
		}
	}

}
