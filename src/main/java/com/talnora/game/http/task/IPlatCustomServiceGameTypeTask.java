/*
 * Fetches the sub-game list for customer service in the background and reports to a listener on
 * the UI thread. doInBackground posts fixed gpId and type values plus dept and pid; onPostExecute
 * reads gameNameList into GameInfoBean entries and then calls callBack or getGameInfoFail.
 * getGameInfoBeanslist returns null until a reply has been parsed, so it is meant to be read
 * inside callBack.
 */
package com.talnora.game.http.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.bean.GameInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服查询子游戏list
 * 
 */
@SuppressLint("NewApi")
public class IPlatCustomServiceGameTypeTask extends AsyncTask<String, Integer, String> {
	private OnCallBack mOnCallBack;
	private ArrayList<GameInfoBean> gameInfoBeanslist;
	private String dept;
	private String url;
	private String pid;
	private Context context;

	public IPlatCustomServiceGameTypeTask(Context context, String url, String dept, String pid, OnCallBack mOnCallBack) {
		this.dept = dept;
		this.pid = pid;
		this.url = url;
		this.context = context;
		this.mOnCallBack = mOnCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// If dept, url or pid is empty, nothing is sent and the null result ends in
		// getGameInfoFail.
		if (!TextUtils.isEmpty(dept) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pid)) {
			postParams.add(new BasicNameValuePair("gpId", "1"));
			postParams.add(new BasicNameValuePair("type", "app"));
			postParams.add(new BasicNameValuePair("dept", dept));
			postParams.add(new BasicNameValuePair("pid", pid));
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			mOnCallBack.getGameInfoFail();// 获取客服list失败
		} else {
			// Replies with an HTML tag are treated as an error page.
			if (result.contains("<html>") || result.contains("<htm>")) {
				mOnCallBack.getGameInfoFail();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");
					// 1002, or a reply without gameNameList (such as a 1001), is a failure here. Any
					// other code goes on to parse gameNameList.
					if (code.equals("1002") || jsonObject.optJSONArray("gameNameList") == null) {
						// The toast appears only on this code-based failure path.
						Toast.makeText(context, EfunResourceUtil.findStringByName(context,"toast_custom_service_gamelist_fail"), Toast.LENGTH_LONG).show();
						mOnCallBack.getGameInfoFail();// 游戏子类型为零
					} else {
						// Creating the list only here keeps it null on every failure path.
						if (gameInfoBeanslist == null) {
							gameInfoBeanslist = new ArrayList<GameInfoBean>();
						}
						JSONArray JsonArr = jsonObject.optJSONArray("gameNameList");
						for (int i = 0; i < JsonArr.length(); i++) {
							jsonObject = JsonArr.getJSONObject(i);
							String gameCode = jsonObject.optString("gameCode");
							String gameName = jsonObject.optString("gameName");
							// Entries whose name equals either of these two strings are dropped,
							// so callBack may receive fewer games than the reply listed, or none.
							if (gameName.equals("亚欧 efun app")||gameName.equals("亚欧游戏平台"))
								continue;
							GameInfoBean gameInfoBean = new GameInfoBean(gameCode, gameName);
							gameInfoBeanslist.add(gameInfoBean);
						}
						mOnCallBack.callBack();
					}
				} catch (JSONException e) {
					// Also reached when an array element is not an object; games added before that
					// element remain in the list.
					e.printStackTrace();
					mOnCallBack.getGameInfoFail();
				}
			}
		}
	}

	public ArrayList<GameInfoBean> getGameInfoBeanslist() {
		return gameInfoBeanslist;
	}

	public interface OnCallBack {
		public void callBack();

		public void getGameInfoFail();
	}
}
