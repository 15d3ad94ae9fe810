/*
 * Builds a language tag from the device locale as language, underscore and region. For listed
 * languages the region is fixed; for all others the locale's own country is passed through.
 */
package com.talnora.game.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 获取手机系统相关的信息
 */
public class GetSystemConfigUtil {

	public static String getPhoneLanguage(Context mContext) {
		String languageType;
		Locale locale = mContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		// Chinese with country CN gives "zh_CH"; any other Chinese country, such as TW, gives
		// "zh_HK".
		if (language.equals("zh")) {
			if (country.equals("CN")) {
				languageType = language + "_CH"; // 简体中文
			} else {
				languageType = language + "_HK"; // 繁体中文
			}
		} else if (language.equals("en")) {
			languageType = language + "_US"; // 英语
		} else if (language.equals("vi")) {
			languageType = language + "_VN"; // 越南语
		} else if (language.equals("th")) {
			languageType = language + "_TH"; // 泰语
		} else if (language.equals("ja")) {
			languageType = language + "_JP"; // 日语
		} else if (language.equals("pt")) {
			languageType = language + "_PT"; // 葡萄牙语
		} else if (language.equals("ar")) {
			languageType = language + "_AE"; // 阿拉伯语
		} else if (language.equals("ko")) {
			languageType = language + "_KR"; // 韩语
		} else if (language.equals("es")) {
			languageType = language + "_ES"; // 西班牙语
		} else {
			// Unlisted languages keep their country, so fr with FR gives "fr_FR", while an empty
			// country leaves "fr_".
			languageType = language + "_" + country;
		}
		return languageType;
	}

}
