/*
 * Request and Response register themselves in static fields from their constructors, so
 * sdkNotifyChange pairs whichever of each was built last. A subclass handles sdkRequest, then
 * calls sdkNotifyChange with the server code, which puts the request's inputs into the Response
 * and fires its observers. efunRegister runs EfunUserRegisterCmd asynchronously. On code 1000 it
 * saves the encrypted credentials, tells the static login listener and notifies the Response.
 */
package com.talnora.os.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.cipher.EfunCipher;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Controls;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.execute.EfunUserRegisterCmd;
import com.talnora.us.util.EfunHelper;

import java.util.Observable;

/**
 * The pages send their requests to a subclass of this class (named by the string resource
 * efunLoginListenerName). Its answer reaches the page container through the Response that the
 * container observes: the last Request and the last Response made are kept here, and
 * sdkNotifyChange reports the last request's type as the status.
 */
public abstract class SdkManager {
	/**
	 * Static and shared by all instances. It must be set before a registration succeeds, because
	 * the success path calls it without a null check.
	 */
	private static OnEfunLoginListener efunLoginListener;
	/**
	 * Set by the Request and Response constructors, so building a new one replaces the previous
	 * one.
	 */
	private static Request currentRequest;
	private static Response currentResponse;

	/**
	 * 处理页面发出的请求
	 */
	public abstract void sdkRequest(Context context, Request request);

	/**
	 * 用户协议内容
	 */
	public abstract String sdkClauseContent(Context context);

	/**
	 * 通知页面容器：状态为最后一个请求的类型
	 * @param code 服务器返回的code
	 */
	public void sdkNotifyChange(String code) {
		Response response = currentResponse;
		// With no Response built yet this does nothing. With no Request, observers still fire with
		// status 0 and null inputs.
		if (response != null) {
			Request request = currentRequest;
			// inputs point to the Request's own array, not a copy, so later changes to that array
			// show through the Response.
			response.inputs = request == null ? null : request.getContentValues();
			response.setStatus(request == null ? 0 : request.getRequestType(), code);
		}
	}

	public static void setEfunLoginListener(OnEfunLoginListener listener) {
		efunLoginListener = listener;
	}

	public static OnEfunLoginListener getEfunLoginListener() {
		return efunLoginListener;
	}

	public String getUserName(Context context, String userName) {
		return EfunHelper.getUserName(context, userName);
	}

	/**
	 * 注册Efun账号，成功后登录
	 */
	public void efunRegister(final Context mContext, final String userName, final String password, String email,
			String advertisersName, String partnerName, String platForm) {
		EfunHelper.sharePreferrence(mContext, userName);
		// The command sends the name returned by getUserName, while the database below keeps the
		// name as typed.
		EfunUserRegisterCmd efunCommon = new EfunUserRegisterCmd(mContext, getUserName(mContext, userName), password,
				email, advertisersName, partnerName, platForm);
		final String paramLanguage = Controls.instance().getAssignLanguage();
		// The command gets the language as given, but the resource prefix is lowercased. For
		// example, "en_US" selects "en_us_progress_msg", and an empty language selects
		// "progress_msg".
		final String language = paramLanguage.toLowerCase();
		efunCommon.setCommandMsg(EfunResourceUtil.findStringByName(mContext,
				TextUtils.isEmpty(language) ? "progress_msg" : language + "_progress_msg"));
		efunCommon.setLanguage(paramLanguage);
		efunCommon.setCallback(new EfunCommandCallBack() {
			@Override
			public void cmdCallBack(EfunCommand what) {
				LoginParameters loginParameters = EfunHelper.StrToLoginParameters(what.getResponse());
				// A missing response or an empty code is shown as a network timeout, using the
				// same language prefix.
				if (loginParameters == null || TextUtils.isEmpty(loginParameters.getCode())) {
					Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, TextUtils.isEmpty(language)
							? "notify_internet_time_out" : language + "_notify_internet_time_out"), Toast.LENGTH_SHORT).show();
				} else if ("1000".equals(loginParameters.getCode())) {
					// Credentials are stored only on code 1000, before the listener and the
					// observers hear of it.
					EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_USERNAME", EfunCipher.encryptEfunData(userName));
					EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "LOGIN_PASSWORD", EfunCipher.encryptEfunData(password));
					getEfunLoginListener().onFinishLoginProcess(loginParameters);
					sdkNotifyChange(loginParameters.getCode());
				} else {
					Toast.makeText(mContext, loginParameters.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		});
		// mContext must be an Activity, because it is cast for the executor.
		EfunCommandExecute.getInstance().asynExecute((Activity) mContext, efunCommon);
	}

	/**
	 * 页面发出的请求：类型和输入框内容
	 */
	public static class Request {
		private int requestType;
		private String[] contentValues;

		public Request() {
			// Every new Request becomes the current one at once, even before its fields are set.
			currentRequest = this;
		}

		public int getRequestType() {
			return requestType;
		}

		public void setRequestType(int requestType) {
			this.requestType = requestType;
		}

		public String[] getContentValues() {
			return contentValues;
		}

		public void setContentValues(String[] contentValues) {
			this.contentValues = contentValues;
		}
	}

	/**
	 * 请求的结果：状态（请求类型）、code和输入框内容，通知其观察者
	 */
	public static class Response extends Observable {
		private int status;
		private String code;
		private String[] inputs;

		public Response() {
			currentResponse = this;
		}

		public void setStatus(int status, String code) {
			this.status = status;
			this.code = code;
			// setChanged must come first, because Observable's notifyObservers does nothing unless
			// the changed flag is set. Observers run synchronously on the calling thread.
			setChanged();
			notifyObservers();
		}

		public int getStatus() {
			return status;
		}

		public String getCode() {
			return code;
		}

		public String[] getInputs() {
			return inputs;
		}
	}
}
