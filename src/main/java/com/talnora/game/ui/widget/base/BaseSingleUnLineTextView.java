/*
 * Builds one row of text from custom XML attributes: a bold white label followed by a bold
 * underlined label. Both labels sit in an inner LinearLayout that keeps the default horizontal
 * orientation, so they appear side by side, and that row is placed inside this vertical widget.
 * Each constructor calls init once, which reads the attributes, sizes and decorates the row, adds
 * it, and only then adds the labels. getRightItem hands the underlined label to callers.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Constants;

/**
 * 带下划线的文字控件
 * 可以设置间距、背景、高度、页面左右边距、左边文字、右边下划线文字
 * layoutParamsHeight 高度
 * layoutParamsWidth 宽度   -1 填充父控件 PLATFORM_SCREEN_WIDTH 以屏幕宽度作为基准  其他值 以高度为基准值进行计算的百分比
 * layoutMargins 间距
 * layoutBackground 控件背景
 */
public class BaseSingleUnLineTextView extends BaseLinearLayout {
	// 左边TextView
	private TextView itemNo1;
	// 右边TextView
	private TextView itemNo2;

	public BaseSingleUnLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BaseSingleUnLineTextView(Context context) {
		super(context);
		init(null);
	}

	@SuppressLint("InlinedApi")
	private void init(AttributeSet attrs) {

		setOrientation(LinearLayout.VERTICAL);
		// 中间布局
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		itemNo1 = new TextView(mContext);
		itemNo2 = new TextView(mContext);
		itemNo1.getPaint().setFakeBoldText(true); // 设置粗体
		itemNo2.getPaint().setFakeBoldText(true); // 设置粗体

		String[] layoutMargins = null;
		String[] layoutHeight = null;
		String layoutWidth = null;
		// -2 marks an unset resource attribute, since these three are read with -2 as their
		// default; a missing attribute keeps -2 and its step below is skipped.
		int layoutBgResId = -2;
		int itemNo1ValueResId = -2;
		int itemNo2ValueResId = -2;

		int resId;
		// Without attributes nothing is added, so the widget stays empty and getRightItem returns
		// a TextView with no parent.
		if (attrs == null) {
			return;
		}
		// 获取xml属性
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
				"itemNo1ValueTVText", -2);
		if (resId != -2) {
			itemNo1ValueResId = resId;
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemNo2ValueTVText", -2);
		if (resId != -2) {
			itemNo2ValueResId = resId;
		}

		// 获取layoutParams
		LinearLayout.LayoutParams prams = null;
		// Sizing needs both height and width, and every branch takes the height from the entry at
		// index; if either attribute is missing the row falls back to WRAP_CONTENT.
		if (layoutHeight != null && layoutWidth != null) {
			// 宽度充满整个父控件
			if (layoutWidth.equals("-1")) {
				prams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						getWidgetHeight(layoutHeight[index]));
			}
			// 宽度充满屏幕宽度
			else if (layoutWidth.equals(mContext.getResources().getString(
					EfunResourceUtil.findStringIdByName(mContext,
							"PLATFORM_SCREEN_WIDTH")))) {
				prams = new LinearLayout.LayoutParams(contentSize,
						getWidgetHeight(layoutHeight[index]));
			} else {

				// Any width other than "-1" or the PLATFORM_SCREEN_WIDTH string is derived from
				// the height computed just above, so the height must be resolved first.
				int layoutHeights = getWidgetHeight(layoutHeight[index]);
				int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
				prams = new LinearLayout.LayoutParams(layoutWidths,
						layoutHeights);
			}
		}
		if (prams == null) {
			prams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}

		// 设置布局背景
		if (layoutBgResId != -2) {
			commonButtonLayout.setBackgroundResource(layoutBgResId);
		}

		// 设置布局margin
		if (prams != null && layoutMargins != null) {
			// layoutMargins needs at least four integer strings in left, top, right, bottom order,
			// each scaled by marginSize: {"1","0","1","2"} with marginSize 10 gives 10, 0, 10, 20.
			// Horizontal centring is set only when margins are given.
			Integer[] margins = new Integer[4];
			margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
			margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
			margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
			margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
			prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
			prams.gravity = Gravity.CENTER_HORIZONTAL;
		}

		// 添加布局
		addView(commonButtonLayout, prams);

		// 设置左边Style
		if (itemNo1ValueResId != -2) {
			String itemNo1Value = mContext.getString(itemNo1ValueResId);
			itemNo1.setText(itemNo1Value);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemNo1.setTextColor(Color.WHITE);
			commonButtonLayout.addView(itemNo1, params);
		}

		// 设置右边Style
		if (itemNo2ValueResId != -2) {
			String itemNo2Value = mContext.getString(itemNo2ValueResId);
			// Wrapping the text in <u> and parsing it with Html.fromHtml draws it underlined; any
			// other markup in the string resource is interpreted as well.
			itemNo2Value = "<u>" + itemNo2Value + "</u>";
			itemNo2.setText(Html.fromHtml(itemNo2Value));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			itemNo2.setTextColor(color(Constants.ViewColor.COLORS_UNLINE_TEXT));
			commonButtonLayout.addView(itemNo2, params);
		}

	}

	/**
	 * 获取右边的TextView
	 */
	public TextView getRightItem() {
		// Returns the label even when itemNo2ValueTVText was not set, in which case it was never
		// added to the layout.
		return itemNo2;
	}
}
