/*
 * Command that asks the server whether the activity is open for a role. The constructor gathers
 * configuration values and a device identifier, signs them with the current time and builds
 * preferred and spare URLs that end in the check endpoint. execute tries the preferred URL and
 * falls back to the spare URL once if the reply is null or empty. getResponse exposes that raw
 * string, which is null before execute.
 */
package com.talnora.fbcommunity.commond;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.fbcommunity.constant.ParamsConstant;
import com.talnora.fbcommunity.network.EfunFB;
import com.talnora.fbcommunity.network.impl.EfunFBImpl;
import com.talnora.fbcommunity.util.FBConfiguration;

import java.util.HashMap;
import java.util.Map;

public class EfunFBOpenCmd extends EfunCommand implements ParamsConstant {

	private static final long serialVersionUID = 1L;

	private String preferredUrl;// 优先url
	private String spareUrl;// 备用url
	private Map<String, String> params;
	private String result;

	public EfunFBOpenCmd(Context context, String roleid) {
		String gameCode = FBConfiguration.getGameCode(context);
		String appKey = FBConfiguration.getAppKey(context);
		String timestamp = System.currentTimeMillis() + "";
		String activityCode = FBConfiguration.getActivityCode(context);
		// Unlike the other commands, this signature covers appKey + timestamp + gameCode +
		// activityCode and leaves out the roleid. With "k", "1", "g" and "a", the hashed text is
		// "k1ga".
		String signature = EfunStringUtil.toMd5(appKey + timestamp + gameCode + activityCode, false);
		// getLocalMacAddress is called once for the test and again for the value. A null result
		// becomes "", so uniqueCode is always present in the map as a non-null String.
		String localMacAddress = EfunLocalUtil.getLocalMacAddress(context) == null ? "" : EfunLocalUtil.getLocalMacAddress(context);
		this.preferredUrl = FBConfiguration.getEfunFbPreferredUrl(context);
		this.spareUrl = FBConfiguration.getEfunFbSpareUrl(context);
		// Makes sure there is exactly one separator before the endpoint name when the configured
		// base URL lacks a trailing slash.
		if (!this.preferredUrl.endsWith("/")) {
			this.preferredUrl += "/";
		}
		if (!this.spareUrl.endsWith("/")) {
			this.spareUrl += "/";
		}
		this.preferredUrl += "fb_checkActivityisOpen.shtml";// 优先FB接口地址
		this.spareUrl += "fb_checkActivityisOpen.shtml";// 备用FB接口地址
		this.params = new HashMap<>();
		this.params.put("signature", signature);
		this.params.put("timestamp", timestamp);
		this.params.put("gameCode", gameCode);
		this.params.put("activityCode", activityCode);
		this.params.put("uniqueCode", localMacAddress);
		this.params.put("roleid", roleid);
		// Logs the full map, including the signature and the device identifier.
		EfunLogUtil.logI(this.params.toString());
	}

	@Override
	public void execute() throws Exception {
		if (this.params != null && !this.params.isEmpty()) {
			EfunFB efunFB = new EfunFBImpl();
			this.result = efunFB.checkActivityisOpen(params, preferredUrl);
			// A null or "" reply from the preferred URL triggers one call to the spare URL with
			// the same parameters. Whatever that second call returns becomes the result.
			if (TextUtils.isEmpty(this.result)) {
				this.result = efunFB.checkActivityisOpen(params, spareUrl);
			}
		}
	}

	@Override
	public String getResponse() {
		return this.result;
	}

}
