/*
 * Asks a server whether the floating button should open and tells the listener only when it
 * should. doInBackground posts gameCode, plateFormOnline, payFrom and fixed flag and versionCode
 * values; onPostExecute calls onOpen when the JSON code is "1".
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
 * 控制浮游窗口
 */
@SuppressLint("NewApi")
public class IPlatFloatTask extends AsyncTask<String, Integer, String> {

	private OnFloatViewListener mOnFloatViewListener;
	private String gameCode;
	private String plateFormOnline;
	private String url;
	private String payFrom;//支付方式

	public IPlatFloatTask(String url, String gameCode, String plateFormOnline,String payFrom, OnFloatViewListener mOnFloatViewListener) {
		this.gameCode = gameCode;
		this.url = url;
		this.mOnFloatViewListener = mOnFloatViewListener;
		this.plateFormOnline = plateFormOnline;
		this.payFrom = payFrom;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// plateFormOnline and payFrom are sent even when empty; only gameCode and url are
		// required.
		if (!TextUtils.isEmpty(gameCode) && !TextUtils.isEmpty(url)) {
			postParams.add(new BasicNameValuePair("gameCode", gameCode));
			postParams.add(new BasicNameValuePair("flag", "platformButton"));
			postParams.add(new BasicNameValuePair("versionCode", "1.9.0"));
			postParams.add(new BasicNameValuePair("plateFormOnline", plateFormOnline));
			postParams.add(new BasicNameValuePair("payFrom", payFrom));
			// Writes the url and every parameter to the debug log.
			Log.d("efun", "safloat:" + url+"/params:g:" + gameCode + "/f:platformButton" + "/online:" + plateFormOnline+"/payf:"+payFrom);
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// There is no close callback. An empty, HTML or malformed reply, or any code other than
		// "1", leaves the listener uncalled.
		if (!TextUtils.isEmpty(result)) {
			if (!result.contains("<html>") && !result.contains("<htm>")) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");
					if (code.equals("1")) {
						mOnFloatViewListener.onOpen();
					}
				} catch (JSONException e) {
					// Malformed JSON is only printed; the listener is not told.
					e.printStackTrace();
				}
			}
		}
	}

	public interface OnFloatViewListener {
		public void onOpen();
	}
}
