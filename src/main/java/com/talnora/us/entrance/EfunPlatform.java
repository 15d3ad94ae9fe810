package com.talnora.us.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.fbcommunity.EfunFBCommunity;
import com.talnora.game.entrance.EfunPlatformFloatViewManager;
import com.talnora.googlepay.bean.WebOrderBean;
import com.talnora.googlepay.efuntask.EfunPayUtil;
import com.talnora.game.contants.Controls;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.platform.login.comm.utils.Area;
import com.talnora.us.google.BillingActivity;
import com.talnora.us.google.EfunWebClient;
import com.talnora.us.util.AppUiConfiguration;

/**
 * 游戏入口类

 */
public class EfunPlatform {

	private EfunPlatform() {}

	private static EfunPlatform egPL = null;

	/**
	 * Created on the first call and the same instance returned afterwards.
	 */
	public static EfunPlatform getInstance() {

		if (egPL != null) {
			return egPL;
		} else {
			egPL = new EfunPlatform();
			return egPL;
		}
	}

	/**
	 * 启动 efun 登录 美国 英语
	 * 
	 * @param onEfunLoginListener
	 */
	public void efunLoginEN(Context ctx, OnEfunLoginListener onEfunLoginListener, String language) {
		// 设置登录 区域 美国
		Controls.instance().setVerifyArea(Area.NorthAmerica);
		// 设置登录 语言
		Controls.instance().setAssignLanguage(language);

		// 设置平台登录类型
		Controls.instance().setPlatformLoginType(0);
		// 登录监听
		SdkManager.setEfunLoginListener(onEfunLoginListener);
		// 启动登录界面
		Intent it = new Intent(ctx, PageContainer.class);
		// Area, language, login type 0 and listener are all set before the screen starts. ctx
		// should be an Activity, since no new-task flag is added to the intent.
		ctx.startActivity(it);

	}

	/**
	 * 启动广告系统
	 */
	public void efunAds(Activity activity) {
		// 初始化efun广发系统
		EfunAdsPlatform.initEfunAdsS2S(activity);
	}

	/**
	 * 启动谷歌砖石充值列表
	 */
	public void efunGooglePlay(Context ctx, String efunUserId, String creditId, String serverCode, String efunLevel, String efunRole, String efunRemark, String payType) {
		// 启动充值界面
		Intent intent = new Intent(ctx, BillingActivity.class);
		// 跟游戏相关参数
		Bundle b = new Bundle();

		// These extra keys are what BillingActivity receives; the user id travels under "userId",
		// not the parameter's name.
		b.putString("userId", efunUserId);
		b.putString("creditId", creditId);
		b.putString("serverCode", serverCode);
		b.putString("efunLevel", efunLevel);
		b.putString("efunRole", efunRole);
		b.putString("efunRemark", efunRemark);
		b.putString("payType", payType);
		intent.putExtras(b);
		ctx.startActivity(intent);
	}

	/**
	 * 启动激活码充值卡支付
	 * 
	 * @param context
	 * @param efunUserId
	 * @param creaditId
	 * @param serverCode
	 * @param Level
	 * @param Role
	 * @param remark
	 */
	public void efunPayWebGw(Context context, String efunUserId, String creaditId, String serverCode, String Level, String Role, String remark) {
		/**
		 * 重订单信息绑定
		 */
		WebOrderBean web = new WebOrderBean();
		web.setUserId(efunUserId);// 用户id
		web.setCreditId(creaditId);
		web.setServerCode(serverCode);// 服务器id
		web.setEfunRole(Role);// 角色
		web.setEfunLevel(Level);//等级
		web.setRemark(remark);// 备注

		// The order bean and this EfunWebClient intent are both handed to startGWWallet; nothing
		// is started in this method itself.
		Intent intent = new Intent(context, EfunWebClient.class);

		EfunPayUtil.startGWWallet(context, web, intent);

	}

	/**
	 * 启动浮层
	 * 
	 * @param uid
	 * @param serverCode
	 * @param roleId
	 * @param remark
	 */
	public void efunStartFloatView(Context context, String uid, String serverCode, String roleId, String role, String level, String remark) {
		// uname is null when the "userInfo" file has no "uname" entry, and
		// that null is passed to the float view.
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String uname = sp.getString("uname", null);
		Log.i("efun", "uname:" + uname);
		// 区域设置
		EfunPlatformFloatViewManager.getInstance().setPlayerArea(context, "sa");
		// 启动浮层
		EfunPlatformFloatViewManager.getInstance().efunCreateFloatView(context, uid, uname, serverCode, roleId, false, role, level, remark,roleId, true);
	}

	/**
	 * 启动客服
	 * 
	 * @param context
	 * @param userid
	 * @param serverCode
	 * @param roleId
	 */
	public void efunStartCustom(Context context, String userid, String serverCode, String roleId) {
		// 区域
		EfunPlatformFloatViewManager.getInstance().setPlayerArea(context, "sa");
		// 控制浮层
		EfunPlatformFloatViewManager.getInstance().setTort(false);

		// Area "sa" and setTort(false) are applied first, matching the area used for the float
		// view.
		EfunPlatformFloatViewManager.getInstance().startCustomService(context, userid, serverCode, roleId);
	}

	/**
	 * 分享
	 * 
	 * @param context
	 * @param serverCode
	 * @param roleid
	 * @param userid
	 */
	public void startFBCommunity(Context context, String serverCode, String roleid, String userid) {
		// The action depends on the game code, e.g. code "abc" gives
		// "com.talnora.facebook.invite.abc".
		Intent it = new Intent("com.talnora.facebook.invite." + AppUiConfiguration.getGameCode(context));

		EfunFBCommunity fb = EfunFBCommunity.getInstance();

		fb.startFBCommunity(it, context, serverCode, roleid, userid);
	}
}
