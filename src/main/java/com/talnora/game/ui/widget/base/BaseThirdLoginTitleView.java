/*
 * Builds a title row from custom XML attributes: an optional icon followed by an optional bold
 * white caption, both vertically centred in a horizontal inner LinearLayout inside this vertical
 * widget. Each constructor passes its attributes to init. init reads every attribute, then sizes,
 * decorates and adds the inner row, and only after that fills it. The icon is added before the
 * caption, so when both are present the icon comes first.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseThirdLoginTitleView extends BaseLinearLayout {
	private ImageView titleIconIV;
	private TextView titleValueTV;
	public BaseThirdLoginTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}
	
	public BaseThirdLoginTitleView(Context context) {
		super(context);
		init(null);
	}
	
	@SuppressLint("InlinedApi")
	private void init(AttributeSet attrs){
		
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		titleIconIV = new ImageView(mContext);
		titleValueTV = new TextView(mContext);
		titleValueTV.getPaint().setFakeBoldText(true); // 设置粗体

		String[] layoutMargins = null;
		String[] layoutHeight = null;
		String layoutWidth = null;
		// -2 marks an unset resource id and null marks an unset array or string; each later step
		// checks its own marker and is skipped when the attribute was absent.
		int layoutBgResId = -2;
		int titleIconBgResId = -2;
		String[] titleIconIVHeight = null;
		String titleIconIVWidth = null;
		int titleValueTVResStringId = -2;

		
		int resId;
		// Without attributes the method returns before adding anything, leaving the widget empty.
		if (attrs == null) {
			return;
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutParamsHeight", 0);
		if (resId != 0) {
			layoutHeight = mContext.getResources().getStringArray(resId);
		}

		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutParamsWidth", 0);
		if (resId != 0) {
			layoutWidth = mContext.getResources().getString(resId);
		}

		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutMargins", 0);
		if (resId != 0) {
			layoutMargins = mContext.getResources().getStringArray(resId);
		}
		
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutBackground", -2);
		if (resId != -2) {
			layoutBgResId = resId;
		}
		
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"thirdLoginTitleHeight", 0);
		if (resId != 0) {
			titleIconIVHeight = mContext.getResources().getStringArray(resId);
		}

		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"thirdLoginTitleWidth", 0);
		if (resId != 0) {
			titleIconIVWidth = mContext.getResources().getString(resId);
		}

		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"thirdLoginTitleBackground", -2);
		if (resId != -2) {
			titleIconBgResId = resId;
		}

		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"thirdLoginTitleValueTVText", -2);
		if (resId != -2) {
			titleValueTVResStringId = resId;
		}

		LayoutParams prams = null;
		// Width "-1" fills the parent, a width equal to the PLATFORM_SCREEN_WIDTH string uses
		// contentSize, and any other value is derived from the computed height. If height or width
		// is missing the row wraps its content.
		if (layoutHeight != null && layoutWidth != null) {
			// 宽度充满整个父控件
			if (layoutWidth.equals("-1")) {
				prams = new LayoutParams(LayoutParams.MATCH_PARENT,
						getWidgetHeight(layoutHeight[index]));
			}
			// 宽度充满屏幕宽度
			else if (layoutWidth.equals(mContext.getResources().getString(
					EfunResourceUtil.findStringIdByName(mContext,
							"PLATFORM_SCREEN_WIDTH")))) {
				prams = new LayoutParams(contentSize,
						getWidgetHeight(layoutHeight[index]));
			}
			// 宽度为比例宽度
			else {

				int layoutHeights = getWidgetHeight(layoutHeight[index]);
				int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
				prams = new LayoutParams(layoutWidths, layoutHeights);
			}
		}
		if (prams == null) {
			prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

		if (layoutBgResId != -2) {
			commonButtonLayout.setBackgroundResource(layoutBgResId);
		}

		if (prams != null && layoutMargins != null) {
			// Needs at least four integer entries in left, top, right, bottom order, each
			// multiplied by marginSize: {"0","2","0","1"} with marginSize 10 gives 0, 20, 0, 10.
			// Non-numeric entries make parseInt throw.
			Integer[] margins = new Integer[4];
			margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
			margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
			margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
			margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
			prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
			prams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		addView(commonButtonLayout, prams);

		// 第三方登录图标
		if (titleIconBgResId != -2 && titleIconIVHeight != null
				&& titleIconIVWidth != null) {
			titleIconIV.setBackgroundResource(titleIconBgResId);
			int height = getWidgetHeight(titleIconIVHeight[index]);
			int leftwidth = getWidgetWidth(height, titleIconIVWidth);
			LayoutParams prams1 = new LayoutParams(leftwidth,
					height);
			prams1.gravity = Gravity.CENTER_VERTICAL;
			commonButtonLayout.addView(titleIconIV, prams1);
		}
		
		// 文字
		if (titleValueTVResStringId != -2) {
			titleValueTV.setText(titleValueTVResStringId);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			// Leaves a left gap of half marginSize between the icon and the caption, in pixels.
			// Integer division rounds down, so a marginSize of 10 gives 5 and a marginSize of 11
			// also gives 5.
			params.setMargins(marginSize / 2, 0, 0, 0);
			titleValueTV.setTextColor(Color.WHITE);
			// The caption is 18sp on phones and 28sp otherwise; sp units also scale with the
			// user's font size setting.
			if (isPhone) {
				titleValueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			} else {
				titleValueTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			}
			commonButtonLayout.addView(titleValueTV, params);
		}
		
	}
}
