/*
 * Command that claims one gift, chosen by rewardCode, for a role on a server. The constructor
 * signs the request, builds preferred and spare URLs ending in the receive endpoint and stores
 * eight parameters. execute posts them to the preferred URL and, only when that reply is null or
 * empty, once to the spare URL. getResponse returns the raw reply, which is null until execute
 * runs. Unlike the other commands, nothing is logged here.
 */
package com.talnora.fbcommunity.commond;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.fbcommunity.constant.ParamsConstant;
import com.talnora.fbcommunity.network.EfunFB;
import com.talnora.fbcommunity.network.impl.EfunFBImpl;
import com.talnora.fbcommunity.util.FBConfiguration;

import java.util.HashMap;
import java.util.Map;

public class EfunFBReceivedGiftCmd extends EfunCommand implements ParamsConstant {

	private static final long serialVersionUID = 1L;
	
	private String result;
	private String preferredUrl;// 优先url
	private String spareUrl;// 备用url
	private Map<String, String> params;

	public EfunFBReceivedGiftCmd(Context context,String serverCode,String roleid,String userid,String rewardCode) {
		String gameCode = FBConfiguration.getGameCode(context);
		String appKey = FBConfiguration.getAppKey(context);
		String timestamp = String.valueOf(System.currentTimeMillis());
		String activityCode = FBConfiguration.getActivityCode(context);
		// Hashes appKey + timestamp + gameCode + serverCode + activityCode + roleid in that order.
		// For example, "k", "1", "g", "s", "a" and "r" give "k1gsar". userid and rewardCode are
		// sent but are not signed.
		String signature = EfunStringUtil.toMd5(appKey + timestamp + gameCode + serverCode + activityCode + roleid, false);
		preferredUrl = FBConfiguration.getEfunFbPreferredUrl(context);
		spareUrl = FBConfiguration.getEfunFbSpareUrl(context);
		// Appends a slash only when it is missing, so the endpoint name is joined with exactly one
		// separator.
		if (!preferredUrl.endsWith("/")) {
			preferredUrl += "/";
		}
		if (!spareUrl.endsWith("/")) {
			spareUrl += "/";
		}
		preferredUrl += "fb_receivedGiftPackage.shtml";
		spareUrl += "fb_receivedGiftPackage.shtml";
		params = new HashMap<String, String>();
		params.put("signature", signature);
		params.put("timestamp", timestamp);
		params.put("gameCode", gameCode);
		params.put("serverCode", serverCode);
		params.put("activityCode", activityCode);
		params.put("roleid", roleid);
		params.put("userid", userid);
		params.put("rewardCode", rewardCode);
	}

	@Override
	public void execute() throws Exception {
		if (this.params != null && !this.params.isEmpty()) {
			EfunFB efunFB = new EfunFBImpl();
			this.result = efunFB.receivedGiftPackage(params, preferredUrl);
			// isEmpty covers both null and "". The spare call runs at most once, and its reply
			// replaces the first even if it is also empty.
			if (TextUtils.isEmpty(this.result)) {
				this.result = efunFB.receivedGiftPackage(params, spareUrl);
			} 
		}
	}

	@Override
	public String getResponse() {
		return this.result;
	}

}
