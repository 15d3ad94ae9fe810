/*
 * Reads the game's configuration strings from the app's resources by resource name. Each getter
 * looks up the string id for a fixed name with EfunResourceUtil.findStringIdByName and returns
 * that string from the context's resources. Nothing is cached, so every call repeats the lookup.
 * Each getter depends on a string with its exact name being present in the app's resources.
 */
package com.talnora.fbcommunity.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

public class FBConfiguration {

	public static String getGameCode(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunGameCode"));
	}
	
	public static String getAppKey(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunAppKey"));
	}
	
	public static String getGameShortName(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunGameShortName"));
	}
	
	public static String getActivityCode(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunActivityCode"));
	}
	
	public static String getScreen(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunScreen"));
	}
	
	public static String getLanguage(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunLanguage"));
	}

	public static String getEfunFbPreferredUrl(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunFbPreferredUrl"));
	}

	public static String getEfunFbSpareUrl(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunFbSpareUrl"));
	}

	/**
	 * Reads the resource named efunThirdPlatformUrl, whose name does not match this method's name,
	 * so the resource name cannot be inferred from the method.
	 */
	public static String getPlatformLoginUrl(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunThirdPlatformUrl"));
	}
	public static String getGooglePayUrl(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunGooglePayUrl"));
	}
	
	/**
	 * Reads the resource named efunExchagePayUrl; the lookup needs that exact name.
	 */
	public static String getGoogleExchangeUrl(Context context) {
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efunExchagePayUrl"));
		
	}
	/**
	 * Unlike the other resource names, this one uses underscores: efun_invite_like_url.
	 */
	public static String getLikeURL(Context context){
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context, "efun_invite_like_url"));
	}
}
