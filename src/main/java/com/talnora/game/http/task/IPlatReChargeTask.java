/*
 * Asks a server whether the recharge entry should be shown. doInBackground posts gameCode, flag,
 * versionCode and userId; onPostExecute calls exactly one of the listener's onOpen or onClose,
 * opening only when the JSON code is "1".
 */
package com.talnora.game.http.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.http.EfunHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 控制充值入口开关
 */
@SuppressLint("NewApi")
public class IPlatReChargeTask extends AsyncTask<String, Integer, String> {

	private OnReChargeListener mOnReChargeListener;
	private String gameCode;
	private String flag;
	private String versionCode;
	private String userId;
	private String url;

	public IPlatReChargeTask(String url, String gameCode, String flag, String versionCode, String userId, OnReChargeListener mOnReChargeListener) {
		this.gameCode = gameCode;
		this.url = url;
		this.flag = flag;
		this.versionCode = versionCode;
		this.userId = userId;
		this.mOnReChargeListener = mOnReChargeListener;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// flag, versionCode and userId are not checked. With gameCode or url empty, nothing is
		// sent and the null result leads to onClose.
		if (!TextUtils.isEmpty(gameCode) && !TextUtils.isEmpty(url)) {
			postParams.add(new BasicNameValuePair("gameCode", gameCode));
			postParams.add(new BasicNameValuePair("flag", flag));
			postParams.add(new BasicNameValuePair("versionCode", versionCode));
			postParams.add(new BasicNameValuePair("userId", userId));
			// Logs the url and all four parameters, userId included, at debug level.
			Log.d("efun", "sarech:" + url+"/params:g:" + gameCode + "/f:" + flag + "/v:" + versionCode + "/u:" + userId);
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			mOnReChargeListener.onClose();// 获取失败
		} else {
			// An HTML error page is treated as closed rather than parsed.
			if (result.contains("<html>") || result.contains("<htm>")) {
				mOnReChargeListener.onClose();// 获取失败
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");
					// For example, a reply of {"code":"1"} opens the entry, while {"code":"0"} or
					// a reply with no code closes it.
					if (code.equals("1")) {
						mOnReChargeListener.onOpen();// 打开
					} else {
						mOnReChargeListener.onClose();// 关闭
					}
				} catch (JSONException e) {
					// Malformed JSON closes the entry without logging the exception.
					mOnReChargeListener.onClose();// 关闭
				}
			}
		}
	}

	public interface OnReChargeListener {
		public void onOpen();

		public void onClose();
	}
}
