package com.talnora.us.util;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 界面配置参考类
 */
public class AppUiConfiguration {


	/***
	 * 获取游戏代码
	 */
	public static String getGameCode(Context context) {
		// The app must define a string resource named efunGameCode.
		return context.getResources().getString(EfunResourceUtil.findStringIdByName(context,"efunGameCode"));
	}

	/** Whether pay is split by channel: string resource efunChannelEnable is "true". */
	public static boolean getChannelEnable(Context context) {
		return "true".equals(EfunResourceUtil.findStringByName(context, "efunChannelEnable"));
	}

	/** The channel's pay-from value, string resource efunChannelPayForm ("" when the app has none). */
	public static String getChannelPayFrom(Context context) {
		return EfunResourceUtil.findStringByName(context, "efunChannelPayForm");
	}

}
