/*
 * Schedules repeating pull requests for push messages and shows any returned message as a
 * notification. initPullTimer (or setPushTimer, at most once per distinct date string) collects
 * device and game data into the singleton's params, saves the scheduling time and sets a repeating
 * alarm that starts ScheduleService. executePushTask POSTs those params from a worker thread,
 * first to the preferred domain and then to the spare one. It parses the JSON and, only for code
 * "1000", posts notifyMessage back to the handler's thread. The singleton's params must be set
 * before executePushTask runs. The notification icon id is kept in preferences through PushSPUtil.
 */
package com.talnora.pushnotification.task;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;

import com.talnora.core.http.EfunHttpUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.pushnotification.ScheduleService;
import com.talnora.pushnotification.bean.NotificationPacket;
import com.talnora.pushnotification.bean.NotificationParams;
import com.talnora.pushnotification.util.DateUtil;
import com.talnora.pushnotification.util.PushSPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EfunPushManager {
	/**
	 * Created lazily in executePushTask with the no-argument Handler constructor, so it is bound
	 * to the Looper of the first calling thread, and notifications are shown there.
	 */
	private Handler mHandler;
	// 请先保证该参数有值
	private NotificationParams params;
	/**
	 * Lazily created by getInstance with double-checked locking.
	 */
	private static EfunPushManager mPushManager;
	/**
	 * A fixed request code with FLAG_UPDATE_CURRENT yields the same PendingIntent each time, so a
	 * new setRepeating call replaces the earlier alarm rather than adding a second one.
	 */
	private static final int requestCode = 0;
	/**
	 * The first alarm fires 5000 ms after scheduling.
	 */
	private static final long triggerAtMillis = 5 * 1000;
	/**
	 * 2*60*60*1000 = 7,200,000 ms, or two hours, between alarms; it is read only when
	 * initPullTimer schedules.
	 */
	private long intervalMillis = 2 * 60 * 60 * 1000;

	private EfunPushManager() {

	}

	public static EfunPushManager getInstance() {
		if (mPushManager == null) {
			synchronized (EfunPushManager.class) {
				if (mPushManager == null) {
					mPushManager = new EfunPushManager();
				}
			}
		}

		return mPushManager;
	}

	private long getIntervalMillis() {
		return intervalMillis;
	}

	/**
	 * This takes effect only for alarms scheduled after the call.
	 */
	public void setIntervalMillis(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	/**
	 * 根据图标的名字设置notificationIcon
	 * 
	 * @param notifitionIconName
	 */
	public void setNotifitionIcon(Context context, String notifitionIconName) {
		// The resolved drawable id is stored, not the name.
		PushSPUtil.savePullIcon(context, EfunResourceUtil.findDrawableIdByName(context, notifitionIconName));
	}

	private int getNotifitionIcon(Context context, int defValue) {
		return PushSPUtil.takePullIcon(context, defValue);
	}

	public void setNotificationParams(NotificationParams params) {
		this.params = params;
	}

	/**
	 * startId becomes the notification id, so a later message with the same startId replaces the
	 * earlier one.
	 */
	public void executePushTask(final Context context, final int startId) {
		if (mHandler == null) {
			mHandler = new Handler();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {

				if (mHandler != null) {
					// If params was never set, this throws on the worker thread, and nothing
					// catches it.
					Map<String, String> paramsMap = makePullParams();

					if (paramsMap.isEmpty()) {
						throw new RuntimeException("请先设置好请求参数");
					}

					List<NameValuePair> httpparams = mapToNameValuePair(paramsMap);
					// 请求
					String childurl = "popell_push.shtml";
					String jsonStr = "";
					String preferredDomainUrl = "";
					String spareDomainUrl = "";
					try {
						// If lookup fails, the URL stays empty, and that domain is skipped below.
						preferredDomainUrl = EfunResourceUtil.findStringByName(context, "efunGamePreferredDomainUrl");
						spareDomainUrl = EfunResourceUtil.findStringByName(context, "efunGameSpareDomainUrl");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// The slash makes the child path a separate segment, e.g. base "host/api"
					// becomes "host/api/popell_push.shtml".
					if (EfunStringUtil.isNotEmpty(preferredDomainUrl)) {
						if (!preferredDomainUrl.endsWith("/")) {
							preferredDomainUrl = preferredDomainUrl + "/";
						}
						preferredDomainUrl = preferredDomainUrl + childurl;
						jsonStr = EfunHttpUtil.efunExecutePostRequest(preferredDomainUrl, httpparams);
					}
					// The spare domain is tried only when the preferred one is unset or returned
					// an empty body.
					if (EfunStringUtil.isEmpty(jsonStr) && EfunStringUtil.isNotEmpty(spareDomainUrl)) {
						if (!spareDomainUrl.endsWith("/")) {
							spareDomainUrl = spareDomainUrl + "/";
						}
						spareDomainUrl = spareDomainUrl + childurl;
						jsonStr = EfunHttpUtil.efunExecutePostRequest(spareDomainUrl, httpparams);
					}
					
					EfunLogUtil.logI("EfunBaseHttpClient 返回的json为：" + jsonStr);
					// An empty response from both domains ends the task with no notification.
					if (EfunStringUtil.isEmpty(jsonStr)) {
						return;
					}

					// This is null if the body is not valid JSON.
					final NotificationPacket mPacket = parseJson(jsonStr);

					if (mPacket != null) {
						if ("1000".equals(mPacket.getCode())) {

							// The notification is built and sent on the handler's thread, not the
							// worker.
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									notifyMessage(context, startId, mPacket);
								}
							});
						}
					}
				}

			}

		}).start();
	}

	/**
	 * {@code 处理pull参数}
	 * 
	 * @return
	 */
	private Map<String, String> makePullParams() {
		Map<String, String> map = new HashMap<String, String>();

		if (params == null) {
			throw new RuntimeException("请先调用setNotificationParams设置NotificationParams");
		}

		map.put("gameCode", params.getGameCode());
		map.put("installTime", params.getInstallTime());
		map.put("plateForm", params.getPlateForm());
		map.put("mac", params.getMac());
		map.put("deviceType", params.getDeviceType());
		map.put("token", params.getToken());
		map.put("lastLoginTime", params.getLastLoginTime());
		map.put("moreParams", params.getMoreParams());

		EfunLogUtil.logI("网络请求map数据为：" + map.toString());

		return map;
	}

	/**
	 * {@code 解析json}
	 * 
	 * @param json
	 * @return
	 */
	private NotificationPacket parseJson(String json) {
		NotificationPacket mPacket = null;
		// Any missing key becomes an empty string, and ticker text is not set from the JSON.
		if (json != null) {
			try {
				JSONObject mObject = new JSONObject(json);
				mPacket = new NotificationPacket();
				mPacket.setCode(mObject.optString("code", ""));
				mPacket.setContent(mObject.optString("content", ""));
				mPacket.setMessage(mObject.optString("message", ""));
				mPacket.setTitle(mObject.optString("title", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return mPacket;
	}

	/**
	 * {@code 推送}
	 * 
	 * @param context
	 * @param startId
	 * @param mPacket
	 */
	private void notifyMessage(Context context, int startId, NotificationPacket mPacket) {

		Notification notification = new Notification();
		// The ticker falls back to the content when no ticker text is set.
		notification.tickerText = mPacket.getTickerText() == null ? mPacket.getContent() : mPacket.getTickerText();
		notification.when = System.currentTimeMillis();
		
		int mIcon = EfunPushManager.getInstance().getNotifitionIcon(context, -1);
		EfunLogUtil.logI("mIcon id值为：" + mIcon);
		// -1 means no icon was saved, and 0 is never a valid resource id, so both fall back to the
		// app icon.
		if (mIcon == -1 || mIcon == 0) {
			EfunLogUtil.logW("PushManager没有设置notifitionIcon，采用默认ic_launcher图标");
			notification.icon = context.getApplicationInfo().icon;
		} else {
			notification.icon = mIcon;
		}

		// The notification dismisses itself on tap and blinks a green light, 300 ms on and 1000 ms
		// off.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// 设置Notification的DEFAULT属性
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.ledARGB = Color.GREEN;
		notification.ledOnMS = 300;
		notification.ledOffMS = 1000;
		notification.flags |= Notification.FLAG_SHOW_LIGHTS;

		String pkName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		// If the package has no launch activity, this is null and no notification is shown.
		Intent intent = pm.getLaunchIntentForPackage(pkName);
		if (intent != null) {
			// NEW_TASK is needed to start an activity from a non-activity context, and
			// RESET_TASK_IF_NEEDED brings an existing task forward.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			String action = intent.getAction();
			EfunLogUtil.logI("包名 ： " + pkName + "  action :" + action);
			PendingIntent pendIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(context, mPacket.getTitle(), mPacket.getContent(), pendIntent);

			if (notification != null) {
				EfunLogUtil.logI("notification不为null....开始发送消息...");
				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.notify(startId, notification);
			}
		}
	}

	/**
	 * {@code 设定时器}
	 */
	public synchronized void setPushTimer(Context mContext) {
		// The date string of the last saved scheduling time (0 if none) is compared with that of
		// now, and the timer is set only when they differ. synchronized stops two concurrent
		// callers from both scheduling.
		String date = DateUtil.getDate(PushSPUtil.takePullTime(mContext, 0l));
		String currentTime = DateUtil.getDate(System.currentTimeMillis());
		EfunLogUtil.logI("date= " + date + "  currentTime= " + currentTime);
		if (!date.equals(currentTime)) {
			initPullTimer(mContext);
		} else {
			EfunLogUtil.logI("推送定时器已经被设置了....");
		}
	}

	/**
	 * {@code 初始化定时器}
	 * 
	 * @param mContext
	 */
	public void initPullTimer(Context mContext) {
		// The singleton's params are rebuilt before each scheduling.
		initPushParams(mContext);
		EfunLogUtil.logI("设置推送定时器....");
		// The time is saved before the alarm is set, so a later setPushTimer with the same date
		// string skips rescheduling.
		PushSPUtil.savePullTime(mContext, System.currentTimeMillis());

		AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		Intent mIntent = new Intent(mContext, ScheduleService.class);
		PendingIntent mPendingIntent = PendingIntent.getService(mContext, requestCode, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// 设定定时器 5秒后开始，每隔intervalMillis执行一次
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + triggerAtMillis, getIntervalMillis(), mPendingIntent);

	}

	/**
	 * {@code 初始化推送参数}
	 * 
	 */
	public void initPushParams(Context context) {
		EfunLogUtil.logI("初始化推送参数....");
		// This local object shadows the field and is handed to the singleton at the end.
		NotificationParams params = new NotificationParams();
		params.setDeviceType(EfunLocalUtil.getDeviceType());
		// A null MAC address is sent as an empty string.
		params.setMac(EfunLocalUtil.getLocalMacAddress(context) == null ? "" : EfunLocalUtil.getLocalMacAddress(context));
		params.setPlateForm("android");
		params.setToken("");

		// 更多参数
		String androidId = EfunLocalUtil.getLocalAndroidId(context) == null ? "" : EfunLocalUtil.getLocalAndroidId(context);
		String oSVersion = EfunLocalUtil.getOsVersion();
		String imei = EfunLocalUtil.getLocalImeiAddress(context) == null ? "" : EfunLocalUtil.getLocalImeiAddress(context);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("imei", imei);
			jsonObject.put("androidId", androidId);
			jsonObject.put("oSVersion", oSVersion);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		params.setMoreParams(jsonObject.toString());
		params.setGameCode(EfunResConfiguration.getGameCode(context));

		// 第一次安装时间
		Long mInstallTime = PushSPUtil.takeInstallTime(context, System.currentTimeMillis());
		params.setInstallTime(DateUtil.getTime(mInstallTime));

		// 最后一次登陆游戏的时间
		Long mLastLoginTime = PushSPUtil.takeLastLoginTime(context, System.currentTimeMillis());
		params.setLastLoginTime(DateUtil.getTime(mLastLoginTime));

		// This only logs; the icon itself is chosen in notifyMessage.
		int mIcon = EfunPushManager.getInstance().getNotifitionIcon(context, -1);
		EfunLogUtil.logI("mIcon id值为：" + mIcon);
		if (mIcon == -1) {
			EfunLogUtil.logW("PushManager没有设置notifitionIcon，采用默认ic_launcher图标");
		}

		EfunPushManager.getInstance().setNotificationParams(params);
		EfunLogUtil.logI("初始化推送参数完成....");
	}

	/**
	 * {@code 保存第一次安装时间}
	 * 
	 * @param context
	 * @param installTime
	 */
	public void saveInstallTime(Context context, Long installTime) {
		// initPushParams reads this value back as installTime.
		PushSPUtil.saveInstallTime(context, installTime);
	}

	/**
	 * {@code 保存最后一次登陆时间}
	 * 
	 * @param context
	 * @param mLastLoginTime
	 */
	public void saveLastLoginTime(Context context, Long mLastLoginTime) {
		// initPushParams reads this value back as lastLoginTime.
		PushSPUtil.saveLastLoginTime(context, mLastLoginTime);
	}

	/**
	 * {@code 将map转换成NameValuePair键值对的形式}
	 * 
	 * @param map
	 * @return
	 */
	private List<NameValuePair> mapToNameValuePair(Map<String, String> map) {
		// A null or empty map yields an empty list, and HashMap iteration leaves pair order
		// unspecified.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		if (map != null && map.size() > 0) {
			Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, String> entry = iterator.next();
				param.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
		}

		return param;
	}

}
