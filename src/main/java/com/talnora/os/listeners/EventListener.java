/*
 * Reacts to login and registration events by logging the state, then storing the current time in
 * milliseconds as the last login time through EfunPushManager, so both events share one path.
 */
package com.talnora.os.listeners;

import android.content.Context;
import android.util.Log;

import com.talnora.os.control.AdsEventListener;
import com.talnora.pushnotification.task.EfunPushManager;

public class EventListener extends AdsEventListener {

	@Override
	public void loginEvent(Context context, int state) {
		Log.i("efun", state+"login");
		initPush(context);
	}
	@Override
	public void registerEvent(Context context, int state) {
		Log.i("efun", state+"event_reg");
		initPush(context);
	}
	
	public void initPush(Context context) {
			EfunPushManager.getInstance().saveLastLoginTime(context, System.currentTimeMillis()); // 保存登录时间
	}
}
