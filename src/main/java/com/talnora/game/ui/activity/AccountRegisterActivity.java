/*
 * Account registration screen that validates the form, sends a register request and returns the
 * new account to the caller. The register button reads four input values and checks them in a
 * fixed order. Once all checks pass, it builds a type-7 ReqRegisterBean and runs it through an
 * IPlatController with the shared observer from BaseActivity. When the response arrives, the
 * observer calls requstFromService, which reads the controller's response bean and maps its code
 * to a toast. On success it also starts a member reward task, puts uid, user name and password
 * into the result intent, and finishes. Tapping the clause text opens ClauseActivity.
 */
package com.talnora.game.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.game.contants.Constants;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqRegisterBean;
import com.talnora.game.http.response.bean.RespRegisterBean;
import com.talnora.game.http.task.IPlatMemberRewardTask;
import com.talnora.game.ui.widget.CustomCheckBox;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseAccountRegisterCheckProvisions;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseTitleView;

public class AccountRegisterActivity extends BaseActivity {

	private CustomLoadingView mLoadingView;
	private BaseInputView mInputView;
	private BaseButtonView mEfunRegister;
	private Request mRequest;
	private IPlatController controller;
	private BaseAccountRegisterCheckProvisions registerCheckProvisions;
	private CustomCheckBox checkBox;
	private TextView clauseTV;
	/**
	 * Kept from the validated form so that requstFromService can return them in the result intent;
	 * both are set only just before the request is sent.
	 */
	private String userName;
	private String passWord;

	@Override
	public void onClick(View v) {
	}

	@Override
	public String xml() {
		return "efun_platform_account_register";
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
		mInputView = (BaseInputView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "register_account_input"));
		mEfunRegister = (BaseButtonView) findViewById(EfunResourceUtil.findViewIdByName(mContext, "register_button"));
		registerCheckProvisions = (BaseAccountRegisterCheckProvisions) findViewById(EfunResourceUtil.findViewIdByName(mContext, "checkbox_register_provisions"));
		checkBox = registerCheckProvisions.getCustomCheckBox();
		clauseTV = registerCheckProvisions.getClauseTV();
		
		mRequest = new Request(mContext);
		mEfunRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Index 0 is the account, 1 the password, 2 its repeat and 3 the email, as the
				// checks below use them.
				String[] values = mInputView.getContentValues();
				Log.i("efun", "values0="+values[0]+",values3="+values[3]);
				// The clause checkbox is tested before any field, so an unticked box hides every
				// field error; the fields are then checked in order, and only the first failing
				// check shows a toast.
				if(checkBox.getSelected() == false){
				    toast("toast_empty_account_register_clause");
				}else{
					if(TextUtils.isEmpty(values[0])){
						toast("toast_empty_account_register_account");
					}else if(TextUtils.isEmpty(values[1])){
						toast("toast_empty_account_register_password");
					}else if(!values[1].equals(values[2])){
						toast("toast_account_register_repassword");
					}else if(TextUtils.isEmpty(values[3])){
						toast("toast_empty_account_register_email");
					}else{
						//用户名的限制
					    if(values[0].contains("\"") || values[0].contains("&") || values[0].contains("!") ){
							toast("toast_account_register_account_error_format");
					    }else if((values[0].charAt(0)+"").equals(" ")){
							toast("toast_account_register_account_firstly_none");
					   }else if(EfunStringUtil.email(values[3])== false){
						    toast("toast_account_register_email_type");
					    }else{
						    userName = values[0];  //注册账号
						    passWord = values[1];  //注册密码
					        // The same type 7 is set on the bean and on the request. Each press
					        // makes a new controller and keeps it in the field that
					        // requstFromService reads.
					        ReqRegisterBean bean = new ReqRegisterBean(7, values[0], values[1],values[3]);
					        mRequest.setRequestType(7);
					        mRequest.setRequestBean(bean);
					        controller = new IPlatController(mRequest, mObserver);
					        controller.execute(mLoadingView);
					    }
					}
				}
			}
		});
		
		clauseTV.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				Intent it = new Intent(AccountRegisterActivity.this,ClauseActivity.class);
				startActivity(it);
			}	  
	    });
	}

	@Override
	public void requstFromService(int reqType) {
		// Called through StatusObserver once the controller's response changes, so it depends on
		// controller having been set by a register press.
		RespRegisterBean  bean = (RespRegisterBean)controller.getResponse().getBaseResponseBean();
		if(bean== null|| bean.equals(null)|| bean.equals("")){
            toast("toast_account_register_failure");
		}else{
			// Each code is tested separately; since the codes differ, at most one branch runs, and
			// a code not listed here shows no toast.
			if(bean.getRespCode().equals("1000")){
				Log.i("efun", bean.toString());
				//注册成功之后调用请求，增加奖励账号
				new IPlatMemberRewardTask(bean.getUid()+"", mContext).execute();
				Intent it = new Intent();
				it.putExtra("uid", bean.getUid());
				it.putExtra("userName", userName);
                it.putExtra("passWord", passWord);
				setResult(Constants.ActivityResult.ACCOUNT_REGISTER_NEW_ACCOUNT_SUCCESS, it);
				AccountRegisterActivity.this.finish();
				toast("hint_account_register_success");
			}if(bean.getRespCode().equals("1010")){
				toast("toast_system_other_error");
			}if(bean.getRespCode().equals("1013")){
				toast("toast_system_other_error");
			}if(bean.getRespCode().equals("1003")){
				toast("toast_system_other_error");
			}if(bean.getRespCode().equals("1006")){
				toast("toast_account_register_account_already_create");
			}if(bean.getRespCode().equals("1002")){
				toast("toast_account_system_error");
			}
		}
		
	}

}
