/*
 * Command that sends the friends a player invited, together with the inviter's id and an access
 * token, so the server can record the invites. The constructor signs the request, builds preferred
 * and spare URLs ending in the write endpoint and stores eleven parameters. execute tries the
 * preferred URL and retries once on the spare URL when the reply is null or empty. getResponse
 * returns the raw reply string, which is null before execute.
 */
package com.talnora.fbcommunity.commond;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.fbcommunity.constant.ParamsConstant;
import com.talnora.fbcommunity.network.EfunFB;
import com.talnora.fbcommunity.network.impl.EfunFBImpl;
import com.talnora.fbcommunity.util.FBConfiguration;

import java.util.HashMap;
import java.util.Map;

public class EfunFbWriteFriendsCmd extends EfunCommand implements ParamsConstant {

	private static final long serialVersionUID = 1L;

	private String preferredUrl;// 优先url
	private String spareUrl;// 备用url
	private Map<String, String> params;
	private String result;

	public EfunFbWriteFriendsCmd(Context context,
			String serverCode, String userid, String roleid,
			String rewardCode, String invitefbid, String friendfbids,
			String accessToken) {
		String activityCode = FBConfiguration.getActivityCode(context);
		String gameCode = FBConfiguration.getGameCode(context);
		String appKey = FBConfiguration.getAppKey(context);
		String timestamp = System.currentTimeMillis() + "";
		// Signs only appKey + timestamp + userid + roleid. For example, "k", "1", "u" and "r" give
		// "k1ur". friendfbids, invitefbid, rewardCode and accessToken travel unsigned.
		String signature = EfunStringUtil.toMd5(appKey + timestamp + userid
				+ roleid, false);
		this.preferredUrl = FBConfiguration.getEfunFbPreferredUrl(context);
		this.spareUrl = FBConfiguration.getEfunFbSpareUrl(context);
		// Adds the slash only if it is missing, so bases ending with or without "/" yield the same
		// endpoint URL.
		if (!this.preferredUrl.endsWith("/")) {
			this.preferredUrl += "/";
		}
		if (!this.spareUrl.endsWith("/")) {
			this.spareUrl += "/";
		}
		this.preferredUrl += "fb_writeFbfriends.shtml";// 优先Fb接口地址
		this.spareUrl += "fb_writeFbfriends.shtml";// 备用Fb接口地址
		this.params = new HashMap<>();
		this.params.put("signature", signature);
		this.params.put("timestamp", timestamp);
		this.params.put("gameCode", gameCode);
		this.params.put("serverCode", serverCode);
		this.params.put("activityCode", activityCode);
		this.params.put("userid", userid);
		this.params.put("roleid", roleid);
		this.params.put("rewardCode", rewardCode);
		this.params.put("invitefbid", invitefbid);
		this.params.put("friendfbids", friendfbids);
		this.params.put("accessToken", accessToken);
		// 日志中不输出访问令牌
		Map<String, String> loggedParams = new HashMap<>(this.params);
		// The token is removed from the copy, not from this.params, so execute still sends it
		// while the log line leaves it out.
		loggedParams.remove("accessToken");
		EfunLogUtil.logI("params:" + loggedParams.toString());
	}

	@Override
	public void execute() throws Exception {
		if (this.params != null && !this.params.isEmpty()) {
			EfunFB efunFB = new EfunFBImpl();
			this.result = efunFB.writeFbfriends(params, preferredUrl);
			// A null or "" reply causes one retry on spareUrl with the same map and signature. The
			// retry's reply is kept as the result whatever it contains.
			if (TextUtils.isEmpty(this.result)) {
				this.result = efunFB.writeFbfriends(params, spareUrl);
			}
		}
	}

	@Override
	public String getResponse() {
		return this.result;
	}

}
