/*
 * Runs a third-party login-or-register request for the stored player area and closes the calling
 * Activity when the reply arrives. The stored area selects the login URLs, app key, game code and
 * language through EfunPlayAreasChoiceUtils, and these are set on the command before it runs
 * asynchronously. The callback parses the reply and treats codes "1000" and "1006" as success. For
 * the "fb" platform, a success saves a login flag, returns the user id and sign as the Activity
 * result and starts a reward task.
 */
package com.talnora.game.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.game.contants.Constants;
import com.talnora.game.http.task.IPlatMemberRewardTask;
import com.talnora.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.talnora.us.util.EfunHelper;

public class FaceBookThirdLoginUtils {

	/**
	 * mContext must be an Activity, since it is cast to one for the result, finish and the
	 * executor. isBindCome is not read.
	 */
	public static void efunThirdLogin(final Context mContext,
			String thirdPlateId, String advertisersName, String partnerName,
			String platForm, final String thirdPlate, boolean isBindCome) {
		String playerArea = EfunDatabase.getSimpleString(mContext,
				"DATA_PLAYER_AREA", "AREA");
		String[] baseAndLoginUrl = EfunPlayAreasChoiceUtils.getBaseOrLoginUrl(
				mContext, playerArea);

		String preferredUrl = baseAndLoginUrl[1];
		String sparedUrl = baseAndLoginUrl[2];
		EfunThirdPlatLoginOrRegCmd cmd = new EfunThirdPlatLoginOrRegCmd(
				mContext, thirdPlateId, advertisersName, partnerName,
				platForm, thirdPlate);

		String[] paltFormCodeAndLanguage = EfunPlayAreasChoiceUtils
				.getPlatformCodeOrLanguage(mContext, playerArea);

		cmd.setAppPlatform("e00000");
		cmd.setAppKey(paltFormCodeAndLanguage[0]);
		// The platform code from the area lookup is used as both the game code and the short name.
		cmd.setGameCode(paltFormCodeAndLanguage[1]);
		cmd.setLanguage(paltFormCodeAndLanguage[2]);
		cmd.setGameShortName(paltFormCodeAndLanguage[1]);

		cmd.setPreferredUrl(preferredUrl);
		cmd.setSparedUrl(sparedUrl);
		cmd.setCommandMsg(mContext.getString(EfunResourceUtil
				.findStringIdByName(mContext, "progress_msg")));// 设置进度条显示的提示内容ID
		cmd.setCallback(new EfunCommandCallBack() {

			@Override
			public void cmdCallBack(EfunCommand cmd) {
				try {
					String response = cmd.getResponse();
					Log.i("efun", "request:" + response);
					LoginParameters parameters = EfunHelper.StrToLoginParameters(response);
					// A null reply, null code or empty code counts as a system error: a timeout
					// toast is shown and the Activity closes.
					if (parameters != null && parameters.getCode() != null
							&& !"".equals(parameters.getCode())) {
						String code = parameters.getCode();
						String mess = parameters.getMessage();
						String userId = String.valueOf(parameters.getUserId());
						// Any other code also closes the Activity. In both branches the server
						// message is shown as a toast.
						if ("1000".equals(code) || "1006".equals(code)) {
							if (thirdPlate.equals("fb")) {

								EfunDatabase
										.saveSimpleInfo(mContext,
												"platform.db",
												"IS_FACEBOOK_LOGIN",
												true);
								Intent intent = new Intent();
								intent.putExtra("data", userId);
								intent.putExtra("uname",
										parameters.getSign());
								((Activity) mContext).setResult(
										Constants.ActivityResult.COMMON_FACEBOOK_LOGIN,
										intent);
								new IPlatMemberRewardTask(userId,
										mContext).execute(new String[0]);
							}
							((Activity) mContext).finish();
						} else
							((Activity) mContext).finish();
						Toast.makeText(mContext, mess,
								Toast.LENGTH_SHORT).show();
					} else {
						showToastSysError(mContext);
						((Activity) mContext).finish();
					}
				} catch (Exception e) {
					// Exceptions during parsing or handling are only printed, so if one is thrown
					// before finish is reached, the Activity stays open.
					e.printStackTrace();
				}
			}

		});
		// 异步请求
		EfunCommandExecute.getInstance().asynExecute((Activity) mContext, cmd);
	}

	private static void showToastSysError(Context mContext) {
		// Passes the resource id, so the toast shows the string with that name.
		Toast.makeText(mContext, EfunResourceUtil.findStringIdByName(mContext,
				"toast_timeout"), Toast.LENGTH_SHORT).show();
	}
}
