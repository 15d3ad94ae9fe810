/*
 * Builds the account login screen and runs the password login through IPlatController.
 * onCreateView wires the title toggle, a submit button that checks both input fields, and links
 * that open activities for third-party login, password change, registration and password recovery.
 * The server reply arrives in requstFromService, which reads the latest controller's response
 * bean. On "1000" it stores uid and user name in LoginInfoSaveUtil and sends a toggle broadcast;
 * on other listed codes it shows a toast. onActivityResult handles the third-party and
 * registration results, and a new registration is logged in again through the same request path.
 */
package com.talnora.game.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Constants;
import com.talnora.game.http.IPlatController;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqLoginBean;
import com.talnora.game.http.response.bean.RespLoginBean;
import com.talnora.game.interfaces.IPlatOnTouchListener;
import com.talnora.game.ui.activity.AccountRegisterActivity;
import com.talnora.game.ui.activity.ChangePasswordActivity;
import com.talnora.game.ui.activity.FacebookActivity;
import com.talnora.game.ui.activity.ForgetToFindPasswordActivity;
import com.talnora.game.ui.widget.CustomLoadingView;
import com.talnora.game.ui.widget.base.BaseButtonView;
import com.talnora.game.ui.widget.base.BaseDoubleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseInputView;
import com.talnora.game.ui.widget.base.BaseSingleUnLineTextView;
import com.talnora.game.ui.widget.base.BaseTitleView;
import com.talnora.game.utils.LoginInfoSaveUtil;

/**
 * 登录的界面
 */
public class LoginFragment extends BaseFragment {

	/**
	 * Two-field input where index 0 is the account and index 1 the password, both on submit and
	 * when a response is handled.
	 */
	private BaseInputView mInputView;
	private BaseButtonView mEfunLoginButton;
	private BaseButtonView mFacebookLoginButton;
	private BaseSingleUnLineTextView registerAccount;
	private TextView registerAccountTV;
	private BaseDoubleUnLineTextView findPassword;
	private TextView changePwTV;//修改密码
	private TextView findPwTV;//忘记密码
	private CustomLoadingView mLoadingView;
	/**
	 * Built once per view creation with request type 1 and reused by every login; each attempt
	 * only swaps in a new request bean.
	 */
	private Request mRequest;
	/**
	 * Replaced on every login attempt, so requstFromService reads the response of the most recent
	 * request; it stays null until a login has been sent.
	 */
	private IPlatController controller;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout and every view id are looked up by resource name at runtime, so these names
		// must exist in the app's resources.
		View v = inflater.inflate(EfunResourceUtil.findLayoutIdByName(mContext, "efun_platform_login"),container,false);
		v.setOnTouchListener(new IPlatOnTouchListener());
		mLoadingView = (CustomLoadingView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "loadingView"));
		mBaseTitleView = (BaseTitleView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "title"));
		mTitleLeftView = mBaseTitleView.getLeftView();
		
		// The title may have no left view, in which case no toggle listener is attached.
		if(mTitleLeftView != null){
			mTitleLeftView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnToggleListener.toggle();
				}
			});
			
		}
		
		mInputView = (BaseInputView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "login_input"));
		mEfunLoginButton = (BaseButtonView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "login_by_efun_button"));
		mFacebookLoginButton = (BaseButtonView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "login_by_facebook_button"));
		registerAccount = (BaseSingleUnLineTextView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "login_registration_account"));
		registerAccountTV = registerAccount.getRightItem();
		findPassword = (BaseDoubleUnLineTextView) v.findViewById(EfunResourceUtil.findViewIdByName(mContext, "login_find_password"));
		changePwTV = findPassword.getLeftItem();
		findPwTV = findPassword.getRightItem();
		mRequest = new Request(mContext);
		mRequest.setRequestType(1);
		
		//登录按钮的监听事件
		mEfunLoginButton.getButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			      String[] values = mInputView.getContentValues();
			      // The account is checked first, so with both fields empty only the account toast
			      // appears and no request is sent.
			      if (TextUtils.isEmpty(values[0])) {
			    	  //账号不能为空
			    	  toast("toast_empty_account_register_account");
			    	  return;
				} else if (TextUtils.isEmpty(values[1])) {
					//密码不能为空,请输入
					toast("toast_empty_account_register_password");
					return;
				}
			      
			      //开始组装请求类
			      ReqLoginBean bean = new ReqLoginBean(1, values[0], values[1]);
			      mRequest.setRequestBean(bean);
			      controller = new IPlatController(mRequest,mObserver);
			      // Runs the request with the loading view; the reply is read later from this
			      // controller in requstFromService.
			      controller.execute(mLoadingView);
			      
			      }
		});

		//第三方登录的监听事件
		mFacebookLoginButton.getButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), FacebookActivity.class);
				// The request code lets onActivityResult match this activity's result to the
				// third-party login branch.
				startActivityForResult(it,Constants.ActivityResult.START_FACEBOOK_LOGIN);
			}
		});
		
		//修改密码的监听事件
		changePwTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 界面跳转到修改密码的界面
				Intent it = new Intent(getActivity(), ChangePasswordActivity.class);   
			    startActivity(it);
			}
		});
		
		//注册账号的监听事件
		registerAccountTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 界面跳到注册账号的界面
				Intent it = new Intent(getActivity(), AccountRegisterActivity.class);
		        // Started for a result so that a new account can be logged in straight away in
		        // onActivityResult.
		        startActivityForResult(it, Constants.ActivityResult.ACCOUNT_REGISTER_START_ACTIVITY);
			}
		});
		           
		//密码找回的监听事件
		findPwTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 界面跳转到找回密码的界面
				Intent it = new Intent(getActivity(), ForgetToFindPasswordActivity.class);
			    startActivity(it);
				
			}
		});
		// Clears both input fields each time the view is created.
		initDatas();
		return  v;
	}
	
	
	@Override
	public void requstFromService(int reqType) {
		// 登录的本地数据的保存
		  RespLoginBean bean = (RespLoginBean) controller.getResponse().getBaseResponseBean();
		  if(bean == null || bean.equals(null) || bean.equals("")){
		   toast("efun_platform_login_failure");
		   return;
		  }
		  EfunLogUtil.logI("efun", "bean.getRespCode()" +bean.getRespCode());
		  // The input fields are read again here, so the stored user name is whatever the account
		  // field holds when the reply arrives.
		  if(bean.getRespCode().equals("1000")){
		   String[] values = mInputView.getContentValues();
		   LoginInfoSaveUtil.getInstanse().setUid(bean.getUid());
		   LoginInfoSaveUtil.getInstanse().setUserName(values[0]);
		   Log.i("efun", "Uid----->" + bean.getUid());
		   Log.i("efun", "UserName----->" + values[0]);
		   // The same toggle broadcast is sent after a third-party login in onActivityResult.
		   Intent it = new Intent ("efun.game.platform.toggle");
		   getActivity().sendBroadcast(it);
		   toast("efun_platform_login_success");
		   return;
		  }
		  // Codes 1010, 1009 and 1003 share one generic error toast; any code not listed here
		  // returns with no message at all.
		  if(bean.getRespCode().equals("1010")){
		   toast("toast_system_other_error");
		   return;
		  }
		  if(bean.getRespCode().equals("1009")){
		   toast("toast_system_other_error");
		   return;
		  }
		  if(bean.getRespCode().equals("1003")){
		   toast("toast_system_other_error");
		   return;
		  }
		  if(bean.getRespCode().equals("1001")){
		   //无此帐号
			  
		   toast("toast_account_change_pwd_no_account");
		   return;
		  }
		  if(bean.getRespCode().equals("1002")){
		   toast("toast_account_system_error");
		   return;
		  }
		  if(bean.getRespCode().equals("1004")){
		   //密码错误
			  
		   toast("toast_login_password_error");
		   return;
		  }
	}
	
	
	@Override
	public void initDatas() {
		// 进入该activity时把输入框中的内容都清空
		String[] etValues = {"",""};
		mInputView.setContentValues(etValues);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   super.onActivityResult(requestCode, resultCode, data);
	   // Both the request code and the result code must match; the uid comes from the "data" extra
	   // and the name from "uname".
	   if(requestCode == Constants.ActivityResult.START_FACEBOOK_LOGIN && resultCode == Constants.ActivityResult.COMMON_FACEBOOK_LOGIN){
		   //第三方facebook登陆
		   Log.i("efun", "data" + data.toString());
		   String uid = data.getStringExtra("data");
		   String userName = data.getStringExtra("uname");
		   Log.i("efun", "LoginFragmentFacebook--->uid------>" + uid + "-------userName-->" + userName);
		   LoginInfoSaveUtil.getInstanse().setUid(uid);
		   LoginInfoSaveUtil.getInstanse().setUserName(userName);
		   Intent it = new Intent ("efun.game.platform.toggle");
		   getActivity().sendBroadcast(it);
	   }
	   if(requestCode == Constants.ActivityResult.ACCOUNT_REGISTER_START_ACTIVITY && resultCode == Constants.ActivityResult.ACCOUNT_REGISTER_NEW_ACCOUNT_SUCCESS){
		   
		   Log.i("efun", "register_data" + data.toString());
		   //从注册界面返回
		   data.getStringExtra("uid");
		   String userName = data.getStringExtra("userName");
		   String passWord = data.getStringExtra("passWord");
		   // Order matters: the registered user name fills the account field and the password
		   // fills the password field.
		   String[] etValues = {userName,passWord}; 
		   mInputView.setContentValues(etValues);
		   // 用注册的帐号重新登录
		   String[] values = mInputView.getContentValues();
		   ReqLoginBean bean = new ReqLoginBean(1, values[0], values[1]);
		   mRequest.setRequestBean(bean);
		   controller = new IPlatController(mRequest,mObserver);
		   // Same path as the login button, so the reply is again handled by requstFromService.
		   controller.execute(mLoadingView);
		   
	   }
  }
	
}
