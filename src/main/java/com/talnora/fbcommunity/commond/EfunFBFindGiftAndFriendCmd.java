/*
 * Command that asks the server for all gifts and friends of one role. The constructor does all the
 * preparation: it reads the game code, app key and activity code from FBConfiguration, signs the
 * request with the current time and builds both endpoint URLs. execute then sends the fixed
 * parameter map to the preferred URL and sends it once more to the spare URL only if the first
 * reply is empty. getResponse returns the raw reply string, which is null until execute has run.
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

public class EfunFBFindGiftAndFriendCmd extends EfunCommand implements ParamsConstant {

	private static final long serialVersionUID = 1L;

	private String preferredUrl;// 优先url
	private String spareUrl;// 备用url
	private Map<String, String> params;
	private String result;

	public EfunFBFindGiftAndFriendCmd(Context context, String serverCode, String userid, String roleid) {
		String gameCode = FBConfiguration.getGameCode(context);
		String appKey = FBConfiguration.getAppKey(context);
		// The timestamp is taken once, when the command is built. A command that is created early
		// and executed later still sends that older time with its signature.
		String timestamp = System.currentTimeMillis() + "";
		String activityCode = FBConfiguration.getActivityCode(context);
		// Hashes the plain concatenation appKey + timestamp + activityCode + roleid. For example,
		// "k", "123", "a" and "r" are hashed as "k123ar". gameCode, serverCode and userid are sent
		// but are not part of the hash.
		String signature = EfunStringUtil.toMd5(appKey + timestamp + activityCode + roleid, false);
		this.preferredUrl = FBConfiguration.getEfunFbPreferredUrl(context);
		this.spareUrl = FBConfiguration.getEfunFbSpareUrl(context);
		// Adds a slash only when one is missing, so base URLs "x" and "x/" both end up as
		// "x/fb_findAllGiftsAndfriends.shtml". A null URL from configuration throws
		// NullPointerException here.
		if (!this.preferredUrl.endsWith("/")) {
			this.preferredUrl += "/";
		}
		if (!this.spareUrl.endsWith("/")) {
			this.spareUrl += "/";
		}
		this.preferredUrl += "fb_findAllGiftsAndfriends.shtml";// 优先FB接口地址
		this.spareUrl += "fb_findAllGiftsAndfriends.shtml";// 备用FB接口地址
		this.params = new HashMap<>();
		this.params.put("signature", signature);
		this.params.put("timestamp", timestamp);
		this.params.put("gameCode", gameCode);
		this.params.put("serverCode", serverCode);
		this.params.put("activityCode", activityCode);
		this.params.put("userid", userid);
		this.params.put("roleid", roleid);
		EfunLogUtil.logI(this.preferredUrl);
		EfunLogUtil.logI(this.params.toString());
	}

	@Override
	public void execute() throws Exception {
		if (this.params != null && !this.params.isEmpty()) {
			EfunFB efunFBImpl = new EfunFBImpl();
			this.result = efunFBImpl.findAllGiftsAndfriends(params, preferredUrl);
			// TextUtils.isEmpty is true for both null and "", so a failed or blank reply leads to
			// exactly one retry on spareUrl with the same signature. The spare reply is kept even
			// when it is empty too.
			if (TextUtils.isEmpty(this.result)) {
				result = efunFBImpl.findAllGiftsAndfriends(params, spareUrl);
			}
		}
	}

	@Override
	public String getResponse() {
		return this.result;
	}

}
