/*
 * init reads the screen once per view through EfunScreenUtil and caches orientation, size, margin
 * and the Constant index; subclasses size themselves from these fields. createString adds the
 * assigned-language prefix, while createDrawable looks names up without a prefix.
 */
package com.talnora.os.ui.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.game.contants.Controls;

/**
 * The login pages' LinearLayout: screen measures, and strings and drawables by name. Strings take
 * the lowercase assigned language as prefix, e.g. "en_us_title_logo".
 */
public class BaseLinearLayout extends LinearLayout {
	protected Context mContext;
	protected boolean isPortrait;
	protected boolean isPhone;
	protected int mWidth;
	protected int mHeight;
	protected int marginSize;
	/** 0 in landscape, 1 in portrait */
	protected int index;

	public BaseLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * context must be an Activity, because it is cast for the screen lookups.
	 */
	private void init(Context context) {
		mContext = context;
		EfunScreenUtil screen = EfunScreenUtil.getInStance((Activity) context);
		isPortrait = screen.isPortrait((Activity) context);
		isPhone = screen.isPhone(context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		// Margins follow the width. A 1080 px wide portrait screen gives 54 px, and a 1920 px wide
		// landscape screen gives 38 px with integer division.
		marginSize = isPortrait ? mWidth / 20 : mWidth / 50;
		index = isPortrait ? 1 : 0;
	}

	/**
	 * Needs at least three entries, read as red, green and blue; for example, COLORS_BACKGROUND
	 * gives rgb(240, 240, 240).
	 */
	public int color(int[] colors) {
		return Color.rgb(colors[0], colors[1], colors[2]);
	}

	public int createDrawable(String name) {
		return EfunResourceUtil.findDrawableIdByName(mContext, name);
	}

	public String createString(String name) {
		return EfunResourceUtil.findStringByName(mContext, getLanguage() + name);
	}

	/**
	 * @return the language prefix of resource and asset names, e.g. "en_us_", or "" with no language
	 */
	public String getLanguage() {
		String language = Controls.instance().getAssignLanguage();
		// A null or empty language gives no prefix; otherwise "EN_US", for example, becomes
		// "en_us_".
		return TextUtils.isEmpty(language) ? "" : language.toLowerCase() + "_";
	}
}
