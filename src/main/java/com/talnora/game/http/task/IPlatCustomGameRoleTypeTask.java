/*
 * Fetches a player's game roles for customer service on a background thread and reports to a
 * listener on the UI thread. doInBackground posts uid, gameCode and serverCode to the given url;
 * onPostExecute turns the reply into GameRoleInfoBean entries and then calls either callBack or
 * getRoleInfoFail. Callers read getGameRoleInfoBeanslist from inside callBack, because the list
 * stays null until a reply is parsed.
 */
package com.talnora.game.http.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.bean.GameRoleInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服查询角色list
 * 
 */
@SuppressLint("NewApi")
public class IPlatCustomGameRoleTypeTask extends AsyncTask<String, Integer, String> {
	private OnCallBack mOnCallBack;
	/**
	 * Created lazily on the first successful parse, so it stays null after an empty, HTML,
	 * code-failed or unparseable reply.
	 */
	private ArrayList<GameRoleInfoBean> gameRoleInfoBeanslist;
	private String uid;
	private String url;
	private String serverCode;
	private String gameCode;
	private Context context;

	public IPlatCustomGameRoleTypeTask(Context context, String url, String uid, String gameCode, String serverCode,
			OnCallBack mOnCallBack) {
		this.uid = uid;
		this.gameCode = gameCode;
		this.url = url;
		this.serverCode = serverCode;
		this.context = context;
		this.mOnCallBack = mOnCallBack;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// serverCode is not checked and may be empty. If uid, url or gameCode is empty, no request
		// is made and the null result leads to getRoleInfoFail.
		if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(gameCode)) {
			postParams.add(new BasicNameValuePair("uid", uid));
			postParams.add(new BasicNameValuePair("gameCode", gameCode));
			postParams.add(new BasicNameValuePair("serverCode", serverCode));
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (TextUtils.isEmpty(result)) {
			mOnCallBack.getRoleInfoFail();// 获取角色list失败
		} else {
			// A reply containing an HTML tag is taken as an error page rather than JSON.
			if (result.contains("<html>") || result.contains("<htm>")) {
				mOnCallBack.getRoleInfoFail();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.optString("code");
					// Codes 1001 and 1002, and a reply without a list, are failures. Any other code,
					// including a missing one (optString gives ""), is handled as success.
					if (code.equals("1002") || code.equals("1001") || jsonObject.optJSONArray("list") == null) {
						// Only this code-based failure shows a toast; empty, HTML and malformed
						// replies fail silently.
						Toast.makeText(context, EfunResourceUtil.findStringByName(context,"toast_custom_service_gamerole_fail"), Toast.LENGTH_LONG).show();
						mOnCallBack.getRoleInfoFail();
					} else {
						if (gameRoleInfoBeanslist == null) {
							gameRoleInfoBeanslist = new ArrayList<GameRoleInfoBean>();
						}
						JSONArray JsonArr = jsonObject.optJSONArray("list");
						// An empty array still reaches callBack, with an empty but non-null list.
						// A non-object element makes getJSONObject throw: roles added before it
						// stay in the list, but getRoleInfoFail is called.
						for (int i = 0; i < JsonArr.length(); i++) {
							jsonObject = JsonArr.getJSONObject(i);
							String roleid = jsonObject.optString("roleid");
							String name = jsonObject.optString("name");
							String subgame = jsonObject.optString("subgame");
							String level = jsonObject.optString("level");
							String passport = jsonObject.optString("passport");
							GameRoleInfoBean gameRoleInfoBean = new GameRoleInfoBean(roleid, name, subgame, level, passport);
							gameRoleInfoBeanslist.add(gameRoleInfoBean);
						}
						mOnCallBack.callBack();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mOnCallBack.getRoleInfoFail();
				}
			}
		}
	}

	public ArrayList<GameRoleInfoBean> getGameRoleInfoBeanslist() {
		return gameRoleInfoBeanslist;
	}

	public interface OnCallBack {
		public void callBack();

		public void getRoleInfoFail();
	}
}
