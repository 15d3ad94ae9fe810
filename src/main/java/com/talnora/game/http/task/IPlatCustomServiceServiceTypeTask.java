/*
 * Fetches the server list of one game for customer service in the background and reports to a
 * listener on the UI thread. doInBackground posts type, dept and gameCode; onPostExecute maps each
 * ServerList entry to a GameServiceInfoBean and then calls callBack or getServiceInfoFail.
 * getGameServiceInfoBeanslist returns null until a reply has been parsed, so callers read it after
 * callBack.
 */
package com.talnora.game.http.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.bean.GameServiceInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服查询服务器list
 * 
 */
@SuppressLint("NewApi")
public class IPlatCustomServiceServiceTypeTask extends AsyncTask<String, Integer, String> {
	private OnCallBack mOnCallBack;
	/**
	 * Filled at most once per task object; an AsyncTask runs only once, so reloading needs a new
	 * task.
	 */
	private ArrayList<GameServiceInfoBean> gameServiceInfoBeanslist;
	private String dept;
	private String url;
	private String gameCode;
	private Context context;

	public IPlatCustomServiceServiceTypeTask(Context context, String url, String dept, String gameCode,
			OnCallBack mOnCallBack) {
		this.dept = dept;
		this.gameCode = gameCode;
		this.url = url;
		this.context = context;
		this.mOnCallBack = mOnCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// If dept, url or gameCode is empty, no request is sent and the null result triggers
		// getServiceInfoFail.
		if (!TextUtils.isEmpty(dept) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(gameCode)) {
			postParams.add(new BasicNameValuePair("type", "app"));
			postParams.add(new BasicNameValuePair("dept", dept));
			postParams.add(new BasicNameValuePair("gameCode", gameCode));
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			mOnCallBack.getServiceInfoFail();// 获取服务器list失败
		} else {
			// Any reply holding an HTML tag is treated as an error page, not JSON.
			if (result.contains("<html>") || result.contains("<htm>")) {
				mOnCallBack.getServiceInfoFail();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");
					// Codes 1001 and 1002, and a reply without ServerList, show a toast and fail. Any
					// other code, or a missing one, is handled as success.
					if (code.equals("1001") || code.equals("1002") || jsonObject.optJSONArray("ServerList") == null) {
						// Only this branch shows a toast; the other failure paths call
						// getServiceInfoFail silently.
						Toast.makeText(context, EfunResourceUtil.findStringByName(context,"toast_custom_service_gameservice_fail"), Toast.LENGTH_LONG).show();
						mOnCallBack.getServiceInfoFail();
					} else {
						if (gameServiceInfoBeanslist == null) {
							gameServiceInfoBeanslist = new ArrayList<GameServiceInfoBean>();
						}
						JSONArray JsonArr = jsonObject.optJSONArray("ServerList");
						// Fields are read with optString, so a missing key becomes an empty string
						// in the bean rather than an error. An empty array still leads to callBack
						// with an empty list.
						for (int i = 0; i < JsonArr.length(); i++) {
							jsonObject = JsonArr.getJSONObject(i);
							String GameDomain = jsonObject.optString("GameDomain");
							String ServerCode = jsonObject.optString("ServerCode");
							String ServerName = jsonObject.optString("ServerName");
							String info = jsonObject.optString("info");
							String status = jsonObject.optString("status");
							GameServiceInfoBean gameServiceInfoBean = new GameServiceInfoBean(GameDomain, ServerCode,
									ServerName, info, status);
							gameServiceInfoBeanslist.add(gameServiceInfoBean);
						}
						mOnCallBack.callBack();
					}
				} catch (JSONException e) {
					// Reached when the body is not a JSON object or an element is not an object;
					// beans added before that point stay in the list.
					e.printStackTrace();
					mOnCallBack.getServiceInfoFail();
				}
			}
		}
	}

	public ArrayList<GameServiceInfoBean> getGameServiceInfoBeanslist() {
		return gameServiceInfoBeanslist;
	}

	public interface OnCallBack {
		public void callBack();

		public void getServiceInfoFail();
	}
}
