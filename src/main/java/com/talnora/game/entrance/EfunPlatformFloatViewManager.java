/*
 * Manages one floating button overlay for a game session. efunCreateFloatView stores the user and
 * game parameters in shared singletons and starts an online-time tally in a local key/value store.
 * It then runs a recharge-switch request whose callbacks set platformStatue and run a float-switch
 * request that builds the floating view. Clicking item "1001" opens the platform main activity,
 * first asking for a service area if none is stored, and "1002" closes the window. Pause, resume
 * and destroy work with the tally that create starts, through the TOTAL_TIME and FIRST_TIME
 * entries.
 */
package com.talnora.game.entrance;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.ads.call.EfunGoogleAnalytics;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.floate.window.FloatingWindowManager;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;
import com.talnora.game.EfunPlatformMainActivity;
import com.talnora.game.http.task.IPlatFloatTask;
import com.talnora.game.http.task.IPlatReChargeTask;
import com.talnora.game.ui.activity.CustomServiceActivity;
import com.talnora.game.utils.EfunPlayAreasChoiceUtils;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;
import com.talnora.game.utils.LoginInfoSaveUtil;

/**
 * 这是一个单例模式的论坛漂浮窗管理类
 *
 */
public class EfunPlatformFloatViewManager {
	/**
	 * Lazily created shared instance, handed out by getInstance; all state below lives on it
	 * across calls.
	 */
	private static EfunPlatformFloatViewManager egPL = null;
	/**
	 * 充值开关接口返回的状态
	 */
	private boolean platformStatue = false;
	/**
	 * Whole minutes of online time from the previous session, filled by efunStartStatictics before
	 * efunCreateFloatView builds plateFormOnline.
	 */
	private Long oldGameOnlineTime;
	/**
	 * Area code picked in the area dialog and saved when OK is pressed. If the picked label
	 * matches none of the five country strings, it keeps its previous value, which may still be
	 * null.
	 */
	private String areaValue = null;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static EfunPlatformFloatViewManager getInstance() {
		if (egPL != null) {
			return egPL;
		} else {
			egPL = new EfunPlatformFloatViewManager();
			return egPL;
		}
	}

	/**
	 * 调起论坛漂浮窗
	 * @param context 游戏的上下文参数，将在大多数的控件中要用到
	 * @param uid     用户ID
	 * @param uname   用户名称
	 * @param serverCode 游戏服务器编号
	 * @param roleId     游戏内角色id
	 * @param isTort
	 * @param efunRole   游戏内角色名称
	 * @param efunLevel  游戏内角色等级
	 * @param remark
	 * @param creditId
	 * @param isOrderNumber
	 */
	public void efunCreateFloatView(final Context context, final String uid, String uname, String serverCode, String roleId, boolean isTort, String efunRole, String efunLevel, String remark, String creditId, boolean isOrderNumber) {
		EfunLogUtil.enableInfo(false);
		Log.d("efun", "saparams:ui:" + uid + "/un:" + uname + "/sc:" + serverCode + "/ri:" + roleId + // 
				"/rn:" + efunRole + "/rl:" + efunLevel + "/rm:" + remark + "/ci:" + creditId + "/txz:" + isOrderNumber);

		final String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
		// If the stored uid equals the incoming one, only the game parameters are refreshed and
		// the method returns. The window is not rebuilt and the time tally is not restarted. A
		// different uid, an empty stored uid, or any exception while checking stores the new uid
		// and name and falls through to the full setup.
		try {
			if (!TextUtils.isEmpty(LoginInfoSaveUtil.getInstanse().getUid())) {
				if (LoginInfoSaveUtil.getInstanse().getUid().equals(uid)) {
					LoginInfoSaveUtil.getInstanse().setUid(uid);
					LoginInfoSaveUtil.getInstanse().setUserName(uname);
					GameToPlatformParamsSaveUtil.getInstanse().setTort(isTort);
					GameToPlatformParamsSaveUtil.getInstanse().setGameCode(gameCode);
					GameToPlatformParamsSaveUtil.getInstanse().setServerCode(serverCode);
					GameToPlatformParamsSaveUtil.getInstanse().setRoleId(roleId);
					GameToPlatformParamsSaveUtil.getInstanse().setEfunRole(efunRole);
					GameToPlatformParamsSaveUtil.getInstanse().setEfunLevel(efunLevel);
					GameToPlatformParamsSaveUtil.getInstanse().setRemark(remark);
					GameToPlatformParamsSaveUtil.getInstanse().setCreditId(creditId);
					GameToPlatformParamsSaveUtil.getInstanse().setOrderNumber(isOrderNumber);
					return;
				} else {
					LoginInfoSaveUtil.getInstanse().setUid(uid);
					LoginInfoSaveUtil.getInstanse().setUserName(uname);
				}
			} else {
				LoginInfoSaveUtil.getInstanse().setUid(uid);
				LoginInfoSaveUtil.getInstanse().setUserName(uname);
			}
		} catch (Exception e) {
			LoginInfoSaveUtil.getInstanse().setUid(uid);
			LoginInfoSaveUtil.getInstanse().setUserName(uname);
		}

		// Removes any window left from an earlier user before a new one is built.
		FloatingWindowManager.getInstance().windowManagerFinish();
		String analyticsAccount = EfunResourceUtil.findStringByName(context, "efunGoogleAnalyticsTrackingId");
		EfunLogUtil.logI("efun", "efunGoogleAnalyticsTrackingId" + analyticsAccount);
		EfunGoogleAnalytics.startNewSession(context, analyticsAccount);
		// Must run before plateFormOnline is built, because it sets oldGameOnlineTime and resets
		// TOTAL_TIME to zero.
		efunStartStatictics(context);

		// On the first ever run no UID is stored, so the current uid stands in as the previous
		// one; the current uid is then saved for the next call.
		String oldUid = EfunDatabase.getSimpleString(context, "platform.db", "UID");
		if (TextUtils.isEmpty(oldUid)) {
			oldUid = uid;
		}
		EfunLogUtil.logI("efun", "oldUid:" + oldUid);
		EfunDatabase.saveSimpleInfo(context, "platform.db", "UID", uid);
		// Example: previous uid "u1", 12 minutes from the last session and current uid "u2" give
		// "u1_12_0-u2".
		final String plateFormOnline = oldUid + "_" + oldGameOnlineTime + "_" + "0" + "-" + uid;

		EfunLogUtil.logI("efun", "plateFormOnline:" + plateFormOnline);
		// These parameters are also set on the early-return path, so both paths leave the same
		// values for later screens.
		GameToPlatformParamsSaveUtil.getInstanse().setTort(isTort);
		GameToPlatformParamsSaveUtil.getInstanse().setGameCode(gameCode);
		GameToPlatformParamsSaveUtil.getInstanse().setServerCode(serverCode);
		GameToPlatformParamsSaveUtil.getInstanse().setRoleId(roleId);
		GameToPlatformParamsSaveUtil.getInstanse().setEfunRole(efunRole);
		GameToPlatformParamsSaveUtil.getInstanse().setEfunLevel(efunLevel);
		GameToPlatformParamsSaveUtil.getInstanse().setRemark(remark);
		GameToPlatformParamsSaveUtil.getInstanse().setCreditId(creditId);
		GameToPlatformParamsSaveUtil.getInstanse().setOrderNumber(isOrderNumber);

		final String flag = EfunResourceUtil.findStringByName(context, "efun_platform_params_flag");
		final String versionCode = EfunResourceUtil.findStringByName(context, "efun_platform_params_versioncode");
		final String mUrl = EfunResourceUtil.findStringByName(context, "efun_platform_recharge_button_switch");

		// With a uid, the recharge switch decides platformStatue, and both outcomes still go on to
		// the float request. Without a uid, the status is false and the float request runs at
		// once.
		if (!TextUtils.isEmpty(uid)) {

			new IPlatReChargeTask(mUrl, gameCode, flag, versionCode, uid, new IPlatReChargeTask.OnReChargeListener() {

				@Override
				public void onOpen() {
					platformStatue = true;
					openFloatButton(context, gameCode, plateFormOnline, uid, uname, isTort);
				}

				@Override
				public void onClose() {
					platformStatue = false;
					openFloatButton(context, gameCode, plateFormOnline, uid, uname, isTort);
				}
			}).execute();
		} else {
			platformStatue = false;
			openFloatButton(context, gameCode, plateFormOnline, uid, uname, isTort);
		}
		// Logs whatever platformStatue holds when execute() has returned, not necessarily the
		// value set by the listener.
		EfunLogUtil.logI("efun", "platformStatue:" + platformStatue);

	}

	/**
	 * 开启论坛漂浮窗
	 * @param context
	 * @param gameCode
	 * @param plateFormOnline
	 * @param uid
	 * @param uname
	 * @param isTort
	 */
	private void openFloatButton(final Context context, String gameCode, final String plateFormOnline, final String uid, final String uname, final boolean isTort) {
		// Falls back to "efun" when the channel resource is empty or its lookup throws.
		String payFrom;
		try {
			payFrom = EfunResourceUtil.findStringByName(context, "efunChannelPayForm");
			if (TextUtils.isEmpty(payFrom)) {
				payFrom = "efun";
			}
		} catch (Exception e) {
			payFrom = "efun";
		}
		String url = EfunResourceUtil.findStringByName(context, "efun_platform_float_switch");
		// Only onOpen is handled, so the floating view is built only when the float switch reports
		// open.
		new IPlatFloatTask(url, gameCode, plateFormOnline, payFrom, new IPlatFloatTask.OnFloatViewListener() {

			@Override
			public void onOpen() {

				// The context is cast to Activity, so callers must pass an Activity or this throws
				// ClassCastException.
				FloatingWindowManager.getInstance().initFloatingView((Activity) context, 0, 280, new EfunPopItemClickListener() {

					@Override
					public void itemClicked(FunctionBean bean) {
						// Reads the area on every click, so an area chosen in the dialog or set
						// through setPlayerArea applies to the next click.
						String playerArea = EfunDatabase.getSimpleString(context, "DATA_PLAYER_AREA", "AREA");
						EfunLogUtil.logI("efun", playerArea);
						EfunGoogleAnalytics.trackEvent("Button", "Clicked", "Efun按鈕");
						EfunLogUtil.logI("efun", playerArea);
						// With no stored area, the area dialog runs and launches the activity
						// itself. Otherwise the stored area gives the base URL and the activity
						// starts with the current platformStatue.
						if (bean.getIconID().equals("1001")) {
							// 未选择服务区时先弹出选择对话框
							if (TextUtils.isEmpty(playerArea)) {
								EfunPlatformFloatViewManager.this.dialog(context, isTort);
							} else {
								// Only the first element of the returned pair is used, as the base
								// URL.
								String[] strs = EfunPlayAreasChoiceUtils.getBaseOrLoginUrl(context, playerArea);
								LoginInfoSaveUtil.getInstanse().setBaseUrl(strs[0]);
								Intent it = new Intent(context, EfunPlatformMainActivity.class);
								Bundle b = new Bundle();
								b.putBoolean("platformStatue", platformStatue);
								it.putExtras(b);
								context.startActivity(it);
							}
						} else if (bean.getIconID().equals("1002")) {
							// Closes the floating window only; stored user data and the time tally
							// are left as they are.
							FloatingWindowManager.getInstance().windowManagerFinish();
						}
					}

				});
			}
		}).execute();
	}

	/**
	 * Two-step dialog, neither step dismissible by back or outside touch. Picking an area opens a
	 * confirmation. OK saves the area, sets the base URL and opens the main activity, while cancel
	 * closes the confirmation without saving anything.
	 */
	private void dialog(final Context context, final boolean isTort) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setCancelable(false);
		builder.setTitle(EfunResourceUtil.findStringByName(context, "efun_platform_choice_area_alert_title"));
		builder.setItems(
				EfunResourceUtil.findArrayIdByName(context, "efun_platform_choice_area_items_dialog"),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// The body text and the area list are looked up again inside the click
						// handler, so they match the resources at click time.
						String string_body = context.getResources()
								.getString(
										EfunResourceUtil.findStringIdByName(context,
												"efun_platform_choice_area_alert_body"));
						String[] areaItems = context
								.getResources()
								.getStringArray(
										EfunResourceUtil
												.findArrayIdByName(context,
														"efun_platform_choice_area_items_dialog"));
						// Maps the picked label to a code by comparing it with each country string
						// in turn; for example, the label equal to country_vn gives "vn".
						if (areaItems[which].equals(context.getResources().getString(
								EfunResourceUtil.findStringIdByName(context, "country_th")))) {
							areaValue = "sa";
						} else if (areaItems[which].equals(context.getResources().getString(
								EfunResourceUtil.findStringIdByName(context, "country_vn")))) {
							areaValue = "vn";
						} else if (areaItems[which].equals(context.getResources().getString(
								EfunResourceUtil.findStringIdByName(context, "country_en")))) {
							areaValue = "en";
						} else if (areaItems[which].equals(context.getResources().getString(
								EfunResourceUtil.findStringIdByName(context, "country_jp")))) {
							areaValue = "jp";
						} else if (areaItems[which].equals(context.getResources().getString(
								EfunResourceUtil.findStringIdByName(context, "country_sea")))) {
							areaValue = "sea";
						}

						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setCancelable(false);
						// The message is the body text followed by the picked label.
						builder.setMessage(string_body + areaItems[which])
								.setNeutralButton(
										EfunResourceUtil.findStringIdByName(context,
												"efun_platform_choice_area_alert_button_ok"),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {

												// Saved under the same store and key that the button
												// click reads, so later clicks skip the dialog.
												EfunDatabase.saveSimpleInfo(context,
														"DATA_PLAYER_AREA",
														"AREA", areaValue);

												String[] strs = EfunPlayAreasChoiceUtils
														.getBaseOrLoginUrl(context, areaValue);
												LoginInfoSaveUtil.getInstanse().setBaseUrl(strs[0]);
												Intent it = new Intent(context,
														EfunPlatformMainActivity.class);
												Bundle b = new Bundle();
												b.putBoolean("platformStatue", platformStatue);
												it.putExtras(b);
												context.startActivity(it);
											}
										})
								.setNegativeButton(
										EfunResourceUtil.findStringIdByName(context,
												"efun_platform_choice_area_alert_button_cancel"),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int which) {
												dialog.dismiss();
											}
										}).show();

					}
				});
		builder.show();

	}

	/**
	 * 论坛漂浮窗毁灭
	 * @param context
	 */
	public void efunDestoryFloatView(Context context) {
		// Closes the current timing interval, then clears uid and name to "". On the next create
		// the empty uid sends the call down the full-setup path, not the early return.
		efunStopStatistics(context);
		LoginInfoSaveUtil.getInstanse().setUid("");
		LoginInfoSaveUtil.getInstanse().setUserName("");
		FloatingWindowManager.getInstance().windowManagerFinish();
		EfunGoogleAnalytics.stopSession();
	}

	/**
	 * Adds the time since FIRST_TIME to TOTAL_TIME and stops the window without clearing any user
	 * data.
	 */
	public void efunPauseAndStopFloatView(Context context) {
		efunStopStatistics(context);
		FloatingWindowManager.getInstance().windowManagerStop();
	}

	/**
	 * Resets FIRST_TIME to now, so time spent paused is not counted. Example: FIRST 10,000, stop
	 * at 70,000 gives TOTAL 60,000; resume at 100,000 and stop at 130,000 give TOTAL 90,000.
	 */
	public void efunResumeFloatView(Context context) {
		efunContinueStatistics(context);
		FloatingWindowManager.getInstance().windowManagerRestart(context);
	}

	/**
	 * 初始化数据库统计在线时长<br>
	 * 第一步：初始化从database中拿到上次统计的在线总时长，并且计算转换为分钟<br>
	 * 第二步：设置第一次在线的开始时间存储到database<br>
	 * 第三步：重置database的在线总时长=0<br>
	 * @param context
	 */
	private void efunStartStatictics(Context context) {
		EfunLogUtil.logI("efun", "=============efunStartStatictics(Context context)======");
		Long totalTime = EfunDatabase.getSimpleLong(context, "platform.db",
				"TOTAL_TIME");
		// Integer division drops partial minutes; for example, 150,000 ms gives 2.
		oldGameOnlineTime = totalTime / (1000 * 60);
		EfunLogUtil.logI("efun", "上次登录统计的时间：totalTime===>" + totalTime / (1000 * 60) + "分");

		EfunDatabase.getSimpleString(context, "platform.db", "UID");
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",
				System.currentTimeMillis());
		// Zeroed so the new session counts from zero, after the old total has been kept in
		// oldGameOnlineTime.
		EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", 0L);

	}

	/**
	 * 从游戏暂停状态恢复，继续记录在线时长的时候执行的方法<br>
	 * 第一步：输出日志<br>
	 * 第二步：从database中取得总的时长，并输出日志<br>
	 * 第三步：再次将当前时间存储到database<br>
	 * 第四步：输出重新开始记录的时间<br>
	 * @param context
	 */
	private void efunContinueStatistics(Context context) {
		EfunLogUtil.logI("efun", "=======efunRestartStatistics(Context context)============");
		Long totalTime = EfunDatabase.getSimpleLong(context, "platform.db",
				"TOTAL_TIME");
		EfunLogUtil.logI("efun", "=efunRestartStatistics(Context context)=====重新开始记录时的当前已有的统计时间：totalTime===>" + totalTime);
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",
				System.currentTimeMillis());
		EfunLogUtil.logI("efun", "=efunRestartStatistics(Context context)=====重新开始记录的时间：firstTime===>" + System.currentTimeMillis());

	}

	/**
	 * 游戏暂停的时候，需要停止统计在线时长<br>
	 * 第一步：输出日志<br>
	 * 第二步：从database中取得累计的总在线时长（旧值），并输出日志<br>
	 * 第三步：从database中取得开始统计的时间firstTime（旧值），并输出日志<br>
	 * 第四步：请记住，停止记录是比较和当前的差值，所以，把旧时间和当前时间的差值累加到总时长，并记录到database<br>
	 * 第五步：为了方便下次重新开始记录时间，所以，再次把当前时间重新存储到database<br>
	 * 第六步：为了查看当前统计时间的最新情况，需要再次输出一下新值
	 * @param context
	 */
	private void efunStopStatistics(Context context) {
		EfunLogUtil.logI("efun", "=============efunStopStatistics(Context context)======");
		Long totalTime = EfunDatabase.getSimpleLong(context, "platform.db",
				"TOTAL_TIME");
		EfunLogUtil.logI("efun", "=efunStopStatistics()=====暂停时，停止记录时间之前的：totalTime===>" + totalTime);
		Long firstTime = EfunDatabase.getSimpleLong(context, "platform.db",
				"FIRST_TIME");
		EfunLogUtil.logI("efun", "=efunStopStatistics()=====暂停时，获得此前保存的开始统计时间：firstTime===>" + firstTime);
		// TOTAL_TIME grows by now minus FIRST_TIME. Example: total 60,000, first 100,000 and now
		// 130,000 store 90,000.
		EfunDatabase.saveSimpleInfo(context, "platform.db", "TOTAL_TIME", totalTime
				+ System.currentTimeMillis() - firstTime);
		// Moves FIRST_TIME to now, so a second stop without a resume adds only the time since this
		// stop.
		EfunDatabase.saveSimpleInfo(context, "platform.db", "FIRST_TIME",
				System.currentTimeMillis());
		// Reads the total back so the log shows the stored value.
		Long totalTimel = EfunDatabase.getSimpleLong(context, "platform.db",
				"TOTAL_TIME");
		EfunLogUtil.logI("efun", "=efunStopStatistics()=====暂停时，停止记录的时间：totalTimel===>" + totalTimel);

	}

	/**
	 * 设置玩家所在的服务区
	 * @param context
	 * @param area
	 */
	public void setPlayerArea(Context context, String area) {

		// Writes the same store and key that the button click and startCustomService read.
		EfunDatabase.saveSimpleInfo(context, "DATA_PLAYER_AREA", "AREA", area);
	}

	/**
	 * 设置isTort参数
	 * @param isTort
	 */
	public void setTort(boolean isTort) {
		// Only updates the shared parameter holder; the window and time tally are untouched.
		GameToPlatformParamsSaveUtil.getInstanse().setTort(isTort);
	}

	/**
	 * 调起论坛客服
	 * @param context 游戏的上下文参数，将在大多数的控件中要用到
	 * @param uid 用户ID
	 * @param serverCode 游戏服务器编号
	 * @param roleId 游戏内角色id
	 */
	public void startCustomService(Context context, String uid, String serverCode, String roleId) {

		// playerArea is empty when no area has been chosen, and it is passed to the URL lookup as
		// it is.
		String playerArea = EfunDatabase.getSimpleString(context, "DATA_PLAYER_AREA",
				"AREA");
		String gameCode = EfunResourceUtil.findStringByName(context, "efunGameCode");
		GameToPlatformParamsSaveUtil.getInstanse().setGameCode(gameCode);
		GameToPlatformParamsSaveUtil.getInstanse().setServerCode(serverCode);
		GameToPlatformParamsSaveUtil.getInstanse().setRoleId(roleId);
		LoginInfoSaveUtil.getInstanse().setUid(uid);
		// The base URL has to be set before the activity starts, since the activity is launched
		// with no extras.
		String[] strs = EfunPlayAreasChoiceUtils.getBaseOrLoginUrl(context, playerArea);
		LoginInfoSaveUtil.getInstanse().setBaseUrl(strs[0]);
		// The activity is started with no extras, so the values it needs have to be in the
		// singletons set above before this line.
		Intent intent = new Intent(context, CustomServiceActivity.class);
		context.startActivity(intent);

	}

}
