/*
 * Gives the login pages' layouts a margin sized from the screen, and looks up drawables and
 * strings by resource name. Every constructor runs init, so mContext and marginSize are set before
 * any subclass constructor body runs; BaseTitleView relies on this.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Controls;

/**
 * The login pages' RelativeLayout: a margin from the screen width, and strings (with the language
 * prefix, as BaseLinearLayout) and drawables by name.
 */
public class BaseRelativeLayout extends RelativeLayout {
	protected Context mContext;
	/**
	 * Horizontal margin in pixels, fixed at construction. For example, a 1080-pixel portrait width
	 * gives 54, and a 1920-pixel landscape width gives 38 after integer division.
	 */
	protected int marginSize;

	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		int width = context.getResources().getDisplayMetrics().widthPixels;
		// Every orientation that is not landscape counts as portrait, including an undefined one.
		boolean isPortrait = context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		marginSize = isPortrait ? width / 20 : width / 50;
	}

	public int createDrawable(String name) {
		return EfunResourceUtil.findDrawableIdByName(mContext, name);
	}

	public String createString(String name) {
		String language = Controls.instance().getAssignLanguage();
		// A null or empty assigned language uses the name as it is. For example, language "EN"
		// with name "title" looks up "en_title".
		return EfunResourceUtil.findStringByName(mContext, TextUtils.isEmpty(language) ? name : language.toLowerCase() + "_" + name);
	}
}
