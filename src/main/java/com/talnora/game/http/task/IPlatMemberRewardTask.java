/*
 * Claims a daily login reward for a user in the background. The constructor builds the url from
 * the base url saved by LoginInfoSaveUtil plus a string resource. doInBackground adds the platform
 * derived from the stored player area and posts it with uid and a fixed awardType.
 */
package com.talnora.game.http.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.LoginInfoSaveUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 中文會員每日領獎
 * 
 */
@SuppressLint("NewApi")
public class IPlatMemberRewardTask extends AsyncTask<String, Integer, String> {

	private String uid;
	private String baseUrl;
	private String url;
	private Context context;

	/**
	 * Needs a Context whose resources hold the member reward url string, because the url is
	 * resolved here on the calling thread.
	 */
	public IPlatMemberRewardTask(String uid, Context context) {
		this.uid = uid;
		this.context = context;
		baseUrl = LoginInfoSaveUtil.getInstanse().getBaseUrl();
		url = baseUrl+context.getString(EfunResourceUtil.findStringIdByName(context, "efun_platform_url_member_member_reward"));	
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		// Without a uid no request is sent, and onPostExecute then does nothing.
		if (!TextUtils.isEmpty(uid)) {
			String area = EfunDatabase.getSimpleString(context, "DATA_PLAYER_AREA", "AREA");
			String platForm = EfunPlayAreasChoiceUtils.getPlatform(context, area);
			postParams.add(new BasicNameValuePair("uid", uid));
			postParams.add(new BasicNameValuePair("awardType", "DAILY_LOGIN"));
			postParams.add(new BasicNameValuePair("platform", platForm));
			result = EfunHttpUtil.efunExecutePostRequest(url, postParams);
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (!TextUtils.isEmpty(result)) {
			if (!result.contains("<html>") && !result.contains("<htm>")) {
				Log.i("efun", "result====>" + result);
				// The reply is compared as a whole plain string, not parsed as JSON; only a reply
				// of exactly 1017 leads to a visible toast.
				if(result.equals("1000")){
					
				}else if(result.equals("1001")){
					
				}else if(result.equals("1002")){
					
				}else if(result.equals("1017")){
					Toast.makeText(context, "非本平臺會員", Toast.LENGTH_LONG).show();
				}
				
			}
		}
	}
}
