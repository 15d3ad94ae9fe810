/*
 * Maps a player-area code ("sa", "vn", "en", "jp", "sea") to per-area string resources. These are
 * server URLs, app key, platform code and language, a platform parameter and a recharge URL; it
 * also builds a prefixed user name. Each method runs independent equals checks, writes its results
 * into private static fields and then returns those fields. Because the fields are shared across
 * calls, an area code that matches none of the five returns whatever the last matching call
 * stored, or null if none has. The area must be non-null, since equals is called on it.
 */
package com.talnora.game.utils;

import android.content.Context;

import com.talnora.core.tools.EfunResourceUtil;

public class EfunPlayAreasChoiceUtils {

	/**
	 * The static fields below are written only by the methods of this class and keep their last
	 * values between calls.
	 */
	private static String baseUrl;

	private static String preferredUrl;

	private static String sparedUrl;

	private static String appkey;

	private static String platformCode;

	private static String language;

	private static String userNameValue;

	private static String platform;

	private static String rechargeUrl;

	/**
	 * Returns the base URL, preferred login URL and spare login URL at index 0, 1 and 2; the login
	 * command reads index 1 and 2.
	 */
	public static String[] getBaseOrLoginUrl(Context mContext, String playerArea) {
		// The five checks are separate ifs rather than else-ifs, but because the codes are
		// distinct at most one of them matches.
		if (playerArea.equals("sa")) { // 南美地区
			baseUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_base_sa");
			preferredUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_sa_preferredUrl");
			sparedUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_sa_spareUrl");
		}

		if (playerArea.equals("vn")) { // 越南地区
			baseUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_base_vn");
			preferredUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_vn_preferredUrl");
			sparedUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_vn_spareUrl");
		}

		if (playerArea.equals("en")) { // 欧洲地区
			baseUrl = EfunResourceUtil
					.findStringByName(mContext, "efun_platform_url_base_en");
			preferredUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_en_preferredUrl");
			sparedUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_en_spareUrl");
		}

		if (playerArea.equals("jp")) { // 日本、台湾地区
			baseUrl = EfunResourceUtil
					.findStringByName(mContext, "efun_platform_url_base_jp");
			preferredUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_jp_preferredUrl");
			sparedUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_jp_spareUrl");
		}

		if (playerArea.equals("sea")) { // 东南亚地区
			baseUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_base_sea");
			preferredUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_sea_preferredUrl");
			sparedUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_login_sea_spareUrl");
		}

		return new String[] { baseUrl, preferredUrl, sparedUrl };

	}

	/**
	 * Returns the app key, platform code and language at index 0, 1 and 2. These are read by index
	 * when a login command is configured.
	 */
	public static String[] getPlatformCodeOrLanguage(Context mContext,
			String playerArea) {
		if (playerArea.equals("sa")) { // 南美地区
			appkey = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sa_appkey");
			platformCode = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sa_platformCode");
			language = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sa_language");
		}

		if (playerArea.equals("vn")) { // 越南地区
			appkey = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_vn_appkey");
			platformCode = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_vn_platformCode");
			language = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_vn_language");
		}

		if (playerArea.equals("en")) { // 欧洲地区
			appkey = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_en_appkey");
			platformCode = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_en_platformCode");
			language = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_en_language");
		}

		if (playerArea.equals("jp")) { // 日本、台湾地区
			appkey = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_jp_appkey");
			platformCode = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_jp_platformCode");
			language = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_jp_language");
		}

		if (playerArea.equals("sea")) { // 东南亚地区
			appkey = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sea_appkey");
			platformCode = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sea_platformCode");
			language = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_sea_language");
		}

		return new String[] { appkey, platformCode, language };

	}

	/**
	 * The context parameter is not read; only the area decides the prefix.
	 */
	public static String getUserName(Context mContext, String userName,
			String playerArea) {
		if (playerArea.equals("sa")) { // 南美地区
			// For example, user name "abc" in area "sa" yields "YHSA" followed by "abc".
			userNameValue = "YHSA" + userName;
		}

		if (playerArea.equals("vn")) { // 越南地区
			userNameValue = "YHVN" + userName;
		}

		if (playerArea.equals("en")) { // 欧洲地区
			userNameValue = "YHEN" + userName;
		}

		if (playerArea.equals("jp")) { // 日本、台湾地区
			userNameValue = "YHJP" + userName;
		}

		if (playerArea.equals("sea")) { // 东南亚地区
			// The "sea" area adds no prefix and returns the name as given.
			userNameValue = "" + userName;
		}

		// The result is held in a shared field, so an unmatched area returns the name built by an
		// earlier call, or null if there was none.
		return userNameValue;
	}

	/**
	 * // 南美地区:sa <br>
	 * // 东南亚:sea <br>
	 * // 越南:vn <br>
	 * // 欧洲:en <br>
	 * // 东亚:jp <br>
	 */
	public static String getPlatform(Context mContext, String playerArea) {

		if (playerArea.equals("sa")) { // 南美地区
			platform = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_params_platform_sa");
		}

		if (playerArea.equals("vn")) { // 越南地区
			platform = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_params_platform_vn");
		}

		if (playerArea.equals("en")) { // 欧洲地区
			platform = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_params_platform_eu");
		}

		if (playerArea.equals("jp")) { // 日本、台湾地区
			platform = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_params_platform_jp");
		}

		if (playerArea.equals("sea")) { // 东南亚地区
			platform = EfunResourceUtil
					.findStringByName(mContext,
							"efun_platform_params_platform_en");
		}

		// Each matching area reads one resource into the shared field; an unmatched area returns
		// the value from the previous call.
		return platform;

	}

	/**
	 * 根据地区判断充值地址 <br>
	 * // 南美地区:sa <br>
	 * // 东南亚:sea <br>
	 * // 越南:vn <br>
	 * // 欧洲:en <br>
	 * // 东亚:jp <br>
	 */
	public static String getRechargeUrl(Context mContext, String playerArea) {

		if (playerArea.equals("sa")) { // 南美地区
			rechargeUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_recharge_sa");
		}

		if (playerArea.equals("vn")) { // 越南地区
			rechargeUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_recharge_vn");
		}

		if (playerArea.equals("en")) { // 欧洲地区
			rechargeUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_recharge_eu");
		}

		if (playerArea.equals("jp")) { // 日本、台湾地区
			rechargeUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_recharge_jp");
		}

		if (playerArea.equals("sea")) { // 东南亚地区
			rechargeUrl = EfunResourceUtil.findStringByName(mContext,
					"efun_platform_url_recharge_en");
		}

		// Resolved the same way as the platform parameter: one resource per area, held in a static
		// field between calls.
		return rechargeUrl;

	}
}
