/*
 * Performs the platform's account and page-data HTTP calls and packs each reply into a Response.
 * request reads the stored player area, resolves three URLs for it, then dispatches on the request
 * type to one private method that posts form pairs and sets a response bean. Account calls (login,
 * register, password change and reset) try a preferred URL with a spare one as fallback and are
 * parsed by the init*Params helpers. Page-data calls (home, CS, player info) use the base URL and
 * tag the bean with a result code. The fields hold per-call state that request sets before any
 * helper reads it.
 */
package com.talnora.game.http.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunJSONUtil;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.http.request.Request;
import com.talnora.game.http.request.bean.ReqAppInfoBean;
import com.talnora.game.http.request.bean.ReqChangePwdBean;
import com.talnora.game.http.request.bean.ReqCsBean;
import com.talnora.game.http.request.bean.ReqForgetToFindPwdBean;
import com.talnora.game.http.request.bean.ReqLoginBean;
import com.talnora.game.http.request.bean.ReqPlayerInfoBean;
import com.talnora.game.http.request.bean.ReqRegisterBean;
import com.talnora.game.http.response.Response;
import com.talnora.game.http.response.bean.RespAppInfoBean;
import com.talnora.game.http.response.bean.RespChangePwdBean;
import com.talnora.game.http.response.bean.RespCsBean;
import com.talnora.game.http.response.bean.RespForgetToFindPwdBean;
import com.talnora.game.http.response.bean.RespLoginBean;
import com.talnora.game.http.response.bean.RespPlayerInfoBean;
import com.talnora.game.http.response.bean.RespRegisterBean;
import com.talnora.game.interfaces.IPlatformInterface;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.efun.EfunParamsBuilder;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IPlatformDao implements IPlatformInterface {

	/**
	 * These fields are overwritten on every request call and read by the private helpers, so the
	 * helpers depend on request having set them first.
	 */
	private Context mContext;
	protected Response mResponse;
	private String baseUrl;
	private String preferredUrl;
	private String sparedUrl;
	/**
	 * Area key read from the local database; it selects the URLs, the user name actually sent and
	 * the platform codes.
	 */
	private String playerArea;

	@Override
	public Response request(Request request) {
		this.mContext = request.getContext();
		this.mResponse = new Response();
		this.playerArea = EfunDatabase.getSimpleString(mContext, "DATA_PLAYER_AREA", "AREA");
		// The array is read as base URL, preferred URL and spare URL in that order; the base URL
		// serves page data, the other two serve account calls.
		String[] strings = EfunPlayAreasChoiceUtils.getBaseOrLoginUrl(mContext, playerArea);
		baseUrl = strings[0];
		preferredUrl = strings[1];
		sparedUrl = strings[2];
		// Types 1 and 2 both run the login call. A type with no case, such as 5, returns the fresh
		// Response with no bean set.
		switch (request.getRequestType()) {
		case 1:// efun登录
			reqloginByEfun(request);
			break;
		case 2:
			reqloginByEfun(request);
			break;
		case 7:// efun注册
			reqRegisterByEfun(request);
			break;
		case 3:// 获取首页信息
			reqHomeData(request);
			break;
		case 4:// 获取个人信息
			reqPlayerInfo(request);
			break;
		case 8:// 忘记密码
			reqForgetToFindPwd(request);
			break;
		case 9:// 改变密码
			reqChangePwd(request);
			break;
		case 6:// CS
			reqCSform(request);
			break;
		}
		return mResponse;
	}

	private Response reqloginByEfun(Request request) {
		final ReqLoginBean requestBean = (ReqLoginBean) request.getRequestBean();
		ListenerParameters params = new ListenerParameters();
		params.setUserName(EfunPlayAreasChoiceUtils.getUserName(mContext, requestBean.getUsername(), playerArea));
		params.setPassword(requestBean.getPassword());
		params.setSystemVersion(EfunLocalUtil.getOsVersion());
		params.setDeviceType(EfunLocalUtil.getDeviceType());
		params.setReferrer(EfunLoginHelper.takeReferrer(mContext, ""));
		// Device identifiers that come back null are sent as empty strings rather than omitted.
		params.setImei(EfunLocalUtil.getLocalImeiAddress(mContext) == null ? "" : EfunLocalUtil.getLocalImeiAddress(mContext));
		params.setMac(EfunLocalUtil.getLocalMacAddress(mContext) == null ? "" : EfunLocalUtil.getLocalMacAddress(mContext));
		params.setAndroidId(EfunLocalUtil.getLocalAndroidId(mContext) == null ? "" : EfunLocalUtil.getLocalAndroidId(mContext));
		params.setAdvertisersName("");
		params.setPartner("");
		// Index 0 is the app key and index 1 the game code, which is also sent as the short name;
		// login does not send the language at index 2, unlike the other account calls.
		String strings[] = EfunPlayAreasChoiceUtils.getPlatformCodeOrLanguage(mContext, playerArea); // 获取平台code
		params.setAppKey(strings[0]);
		Log.i("efun", "reqloginByEfun=appKey loaded");
		params.setGameCode(strings[1]);
		params.setGameShortName(strings[1]);
		LoginParameters backInfo = null;
		List<NameValuePair> list = EfunParamsBuilder.buildLogin(params);
		// The preferred host is tried first. A reply equal to the library's JSON form of null
		// counts as a failed call and triggers one retry on the spare host; if that also fails, no
		// bean is set and the Response carries none.
		String json = EfunHttpUtil.efunPostRequest(preferredUrl + "standard_login.shtml", list);
		if (json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
			json = EfunHttpUtil.efunPostRequest(sparedUrl + "standard_login.shtml", list);
			if (!json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
				initLoginParams(backInfo, json);
			}
		} else {
			initLoginParams(backInfo, json);
		}
		return mResponse;
	}

	/**
	 * Efun注册接口
	 */
	private Response reqRegisterByEfun(Request request) {
		final ReqRegisterBean requestBean = (ReqRegisterBean) request.getRequestBean();
		ListenerParameters params = new ListenerParameters();
		// The name sent here is the area-mapped one, while initRegisterParams later stores the raw
		// name from the request bean.
		params.setUserName(EfunPlayAreasChoiceUtils.getUserName(mContext, requestBean.getUsername(), playerArea));
		params.setPassword(requestBean.getPassword());
		params.setEmail(requestBean.getEmail());
		params.setSystemVersion(EfunLocalUtil.getOsVersion());
		params.setDeviceType(EfunLocalUtil.getDeviceType());
		params.setReferrer(EfunLoginHelper.takeReferrer(mContext, ""));
		params.setImei(EfunLocalUtil.getLocalImeiAddress(mContext) == null ? "" : EfunLocalUtil.getLocalImeiAddress(mContext));
		params.setMac(EfunLocalUtil.getLocalMacAddress(mContext) == null ? "" : EfunLocalUtil.getLocalMacAddress(mContext));
		params.setAndroidId(EfunLocalUtil.getLocalAndroidId(mContext) == null ? "" : EfunLocalUtil.getLocalAndroidId(mContext));
		params.setIp(EfunLocalUtil.getLocalIpAddress(mContext) == null ? "" : EfunLocalUtil.getLocalIpAddress(mContext));
		params.setAdvertisersName("");
		// Partner, platform and app platform are fixed values for every registration.
		params.setPartner("efun");
		params.setPlatForm("android");
		params.setAppPlatform("e00000");
		LoginParameters backInfo = null;
		String[] strings = EfunPlayAreasChoiceUtils.getPlatformCodeOrLanguage(mContext, playerArea); // 获取平台code
		params.setAppKey(strings[0]);
		Log.i("efun", "reqRegisterByEfun=appKey loaded");
		params.setGameCode(strings[1]);
		params.setLanguage(strings[2]);
		params.setGameShortName(strings[1]);
		List<NameValuePair> list = EfunParamsBuilder.buildRegister(params);
		String json = EfunHttpUtil.efunPostRequest(preferredUrl + "standard_register.shtml", list);
		if (json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
			json = EfunHttpUtil.efunPostRequest(sparedUrl + "standard_register.shtml", list);
			if (!json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
				initRegisterParams(backInfo, json, requestBean);
			}
		} else {
			initRegisterParams(backInfo, json, requestBean);
		}
		return mResponse;
	}

	/**
	 * Efun改变密码接口
	 */
	private Response reqChangePwd(Request request) {
		final ReqChangePwdBean requestBean = (ReqChangePwdBean) request.getRequestBean();
		ListenerParameters params = new ListenerParameters();
		params.setUserName(EfunPlayAreasChoiceUtils.getUserName(mContext, requestBean.getUsername(), playerArea));
		// The current password goes in the password field and the new one in its own field; both
		// use the same preferred-then-spare posting as login.
		params.setPassword(requestBean.getLoginPassword());
		params.setNewPassword(requestBean.getNewPassword());
		params.setAppPlatform("e00000");
		LoginParameters backInfo = null;
		String[] strings = EfunPlayAreasChoiceUtils.getPlatformCodeOrLanguage(mContext, playerArea); // 获取平台code
		params.setAppKey(strings[0]);
		Log.i("efun", "reqChangePwd=appKey loaded");
		params.setGameCode(strings[1]);
		params.setLanguage(strings[2]);
		params.setGameShortName(strings[1]);
		List<NameValuePair> list = EfunParamsBuilder.buildChagePwd(params);
		String json = EfunHttpUtil.efunPostRequest(preferredUrl + "standard_changePwd.shtml", list);
		if (json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
			json = EfunHttpUtil.efunPostRequest(sparedUrl + "standard_changePwd.shtml", list);
			if (!json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
				initChangePwdParams(backInfo, json);
			}
		} else {
			initChangePwdParams(backInfo, json);
		}
		return mResponse;
	}

	/**
	 * 邮箱忘记密码接口
	 */
	private Response reqForgetToFindPwd(Request request) {
		final ReqForgetToFindPwdBean requestBean = (ReqForgetToFindPwdBean) request.getRequestBean();
		ListenerParameters params = new ListenerParameters();
		params.setUserName(EfunPlayAreasChoiceUtils.getUserName(mContext, requestBean.getUsername(), playerArea));
		// Only the name and email identify the account here; no password or device data is sent.
		params.setEmail(requestBean.getEmail());
		params.setAppPlatform("e00000");
		LoginParameters backInfo = null;
		String[] strings = EfunPlayAreasChoiceUtils.getPlatformCodeOrLanguage(mContext, playerArea); // 获取平台code
		params.setAppKey(strings[0]);
		Log.i("efun", "reqForgetToFindPwd=appKey loaded");
		params.setGameCode(strings[1]);
		params.setLanguage(strings[2]);
		params.setGameShortName(strings[1]);
		List<NameValuePair> list = EfunParamsBuilder.buildForgetPwd(params);
		String json = EfunHttpUtil.efunPostRequest(preferredUrl + "standard_findPwdByEmail.shtml", list);
		if (json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
			json = EfunHttpUtil.efunPostRequest(sparedUrl + "standard_findPwdByEmail.shtml", list);
			if (!json.equals(EfunJSONUtil.efunTransformToJSONStr(null))) {
				initForgetToFindParams(backInfo, json);
			}
		} else {
			initForgetToFindParams(backInfo, json);
		}
		return mResponse;
	}

	/**
	 * 获取首页数据
	 */
	private Response reqHomeData(Request request) {
		// The endpoint path is a string resource looked up by name and appended to the base URL,
		// unlike the account calls, which append fixed file names.
		int key = EfunResourceUtil.findStringIdByName(mContext, "efun_platform_url_home_all");
		String url = mContext.getString(key);
		final List<NameValuePair> mlist = ((ReqAppInfoBean) request.getRequestBean()).buildPostParams();
		String jsonStr = EfunHttpUtil.efunExecutePostRequest(baseUrl + url, mlist);
		RespAppInfoBean bean = new RespAppInfoBean();
		try {
			// An empty or null reply yields code TIMEOUNT; the return inside try still runs the
			// finally block, so this bean is attached to the Response as well.
			if(TextUtils.isEmpty(jsonStr)) {
				bean.setEfunCode("TIMEOUNT");
				return mResponse;
			}
			bean.setResponseJson2String(jsonStr);
			// Any exception from JSON parsing or from the bean's own parser sets the code to
			// ERROR, even though the raw text has already been stored on the bean.
			bean.parseJsonString2Bean(new JSONObject(jsonStr));
			bean.setEfunCode("SUCCESS");
		} catch (Exception e) {
			bean.setEfunCode("ERROR");
		} finally {
			mResponse.setBaseResponseBean(bean);
		}
		return mResponse;
	}

	/**
	 * 获取CS联系界面数据
	 */
	private Response reqCSform(Request request) {
		int key = EfunResourceUtil.findStringIdByName(mContext, "efun_platform_url_cs");
		String url = mContext.getString(key);
		final List<NameValuePair> mlist = ((ReqCsBean) request.getRequestBean()).buildPostParams();
		String jsonStr = EfunHttpUtil.efunExecutePostRequest(baseUrl + url, mlist);
		RespCsBean bean = new RespCsBean();
		try {
			if(TextUtils.isEmpty(jsonStr)) {
				bean.setEfunCode("TIMEOUNT");
				return mResponse;
			}
			// Unlike home and player info, the raw reply text is not stored on this bean.
			bean.parseJsonString2Bean(new JSONObject(jsonStr));
			bean.setEfunCode("SUCCESS");
		} catch (Exception e) {
			bean.setEfunCode("ERROR");
		} finally {
			mResponse.setBaseResponseBean(bean);
		}
		return mResponse;
	}

	/**
	 * 获取个人资料
	 */
	private Response reqPlayerInfo(Request request) {
		int key = EfunResourceUtil.findStringIdByName(mContext, "efun_platform_url_peason_info");
		String url = mContext.getString(key);
		final List<NameValuePair> mlist = ((ReqPlayerInfoBean) request.getRequestBean()).buildPostParams();
		String jsonStr = EfunHttpUtil.efunExecutePostRequest(baseUrl + url, mlist);
		RespPlayerInfoBean bean = new RespPlayerInfoBean();
		try {
			if(TextUtils.isEmpty(jsonStr)) {
				bean.setEfunCode("TIMEOUNT");
				return mResponse;
			}
			// Parsing comes before storing the raw text, so malformed JSON leaves the raw text
			// unset and the code becomes ERROR.
			JSONObject obj = new JSONObject(jsonStr);
			bean.setResponseJson2String(jsonStr);
			bean.parseJsonString2Bean(obj);
			bean.setEfunCode("SUCCESS");
		} catch (Exception e) {
			bean.setEfunCode("ERROR");
		} finally {
			mResponse.setBaseResponseBean(bean);
		}
		return mResponse;
	}

	/**
	 * Every caller passes null for backInfo, so it becomes non-null only when
	 * efunVerificationRequest accepts the parsed object. Empty code, message and sign strings are
	 * stored as null; for example a reply with code 1000 and an empty message yields code 1000 and
	 * a null message.
	 */
	private void initLoginParams(LoginParameters backInfo, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (EfunJSONUtil.efunVerificationRequest(jsonObject)) {
				backInfo = new LoginParameters();
				backInfo.setCode("".equals(jsonObject.optString("code", "")) ? null : jsonObject.optString("code"));
				backInfo.setMessage("".equals(jsonObject.optString("message", "")) ? null : jsonObject.optString("message"));
				backInfo.setSign("".equals(jsonObject.optString("sign", "")) ? null : jsonObject.optString("sign"));
				// A missing timestamp or userid becomes 0. A non-numeric value fails the reply as
				// malformed JSON does.
				backInfo.setTimestamp(Long.parseLong("0".equals(jsonObject.optString("timestamp", "0")) ? "0" : jsonObject.optString("timestamp")));
				backInfo.setUserId(Long.parseLong("0".equals(jsonObject.optString("userid", "0")) ? "0" : jsonObject.optString("userid")));
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			backInfo = null;
		}
		// A reply that is not JSON, fails verification or has a non-numeric timestamp or userid
		// sets no bean, which the screens show as a failure.
		if (backInfo == null) {
			return;
		}
		// The first argument is always 1 here; the numeric user id is turned into text, so a
		// missing userid becomes the string 0.
		RespLoginBean respLogin = new RespLoginBean(1, backInfo.getCode(), backInfo.getMessage(), backInfo.getUserId() + "");
		mResponse.setBaseResponseBean(respLogin);
	}

	/**
	 * Parses the register reply exactly as initLoginParams does, including the rule that a
	 * non-numeric timestamp or userid discards the result.
	 */
	private void initRegisterParams(LoginParameters backInfo, String json, ReqRegisterBean req) {
		Log.i("efun", "register===>" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (EfunJSONUtil.efunVerificationRequest(jsonObject)) {
				backInfo = new LoginParameters();
				backInfo.setCode("".equals(jsonObject.optString("code", "")) ? null : jsonObject.optString("code"));
				backInfo.setMessage("".equals(jsonObject.optString("message", "")) ? null : jsonObject.optString("message"));
				backInfo.setSign("".equals(jsonObject.optString("sign", "")) ? null : jsonObject.optString("sign"));
				backInfo.setTimestamp(Long.parseLong("0".equals(jsonObject.optString("timestamp", "0")) ? "0" : jsonObject.optString("timestamp")));
				backInfo.setUserId(Long.parseLong("0".equals(jsonObject.optString("userid", "0")) ? "0" : jsonObject.optString("userid")));
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			backInfo = null;
		}
		if (backInfo == null) {
			return;
		}
		// Username and password come from the original request bean, not from the reply, so the
		// caller gets back the credentials it submitted.
		RespRegisterBean respRegister = new RespRegisterBean(backInfo.getCode(), backInfo.getMessage(), backInfo.getUserId() + "", req.getUsername(), req.getPassword());
		mResponse.setBaseResponseBean(respRegister);
	}

	/**
	 * Only code and message are read, so only JSONException can occur; a reply that fails
	 * verification leaves backInfo null and no bean is set.
	 */
	private void initChangePwdParams(LoginParameters backInfo, String json) {
		Log.i("efun", "changePWD===>" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (EfunJSONUtil.efunVerificationRequest(jsonObject)) {
				backInfo = new LoginParameters();
				backInfo.setCode("".equals(jsonObject.optString("code", "")) ? null : jsonObject.optString("code"));
				backInfo.setMessage("".equals(jsonObject.optString("message", "")) ? null : jsonObject.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (backInfo == null) {
			return;
		}
		RespChangePwdBean respChangePwd = new RespChangePwdBean(backInfo.getCode(), backInfo.getMessage());
		mResponse.setBaseResponseBean(respChangePwd);
	}

	/**
	 * Follows the same path as the password change parser: verified replies produce a bean with
	 * code and message, anything else leaves the Response without a bean.
	 */
	private void initForgetToFindParams(LoginParameters backInfo, String json) {
		Log.i("efun", "forgetToFindPWD===>" + json);
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (EfunJSONUtil.efunVerificationRequest(jsonObject)) {
				backInfo = new LoginParameters();
				backInfo.setCode("".equals(jsonObject.optString("code", "")) ? null : jsonObject.optString("code"));
				backInfo.setMessage("".equals(jsonObject.optString("message", "")) ? null : jsonObject.optString("message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (backInfo == null) {
			return;
		}
		RespForgetToFindPwdBean respForgetToFindPwd = new RespForgetToFindPwdBean(backInfo.getCode(), backInfo.getMessage());
		mResponse.setBaseResponseBean(respForgetToFindPwd);
	}

	private void initThirdLoginParams(LoginParameters backInfo, String json) {
	}
}
