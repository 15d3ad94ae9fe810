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

}
