/*
 * Builds a composite button from custom XML attributes: an inner RelativeLayout holds an optional
 * left image, right image and centre view, and is added to this layout centred horizontally.
 * Sizes, margins, backgrounds and the centre text come from resource ids read under the res-auto
 * namespace. Each constructor calls init once, and init uses mContext and the inherited fields
 * index, contentSize, marginSize and isPhone. Heights are computed first with getWidgetHeight,
 * because getWidgetWidth takes the height as input. Callers reach the assembled button through
 * getButton.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 自定义通用btn <br>
 * 包含左、右、中button <br>
 * 可设置左button的背景、宽、高 <br>
 * 可设置右button的背景、宽、高 <br>
 * 可设置中button的背景、宽、高 <br>
 * 可设置中button的字符 <br>
 */
public class BaseButtonView extends BaseRelativeLayout {
	protected ImageView leftIV;
	protected ImageView rightIV;
	/**
	 * Despite its name this is a TextView. It shows either a sized background or bold text, never
	 * both, depending on which attributes are present.
	 */
	protected TextView centerIV;
	/**
	 * Inner container for the three child views; getButton returns this container, not this view.
	 */
	private RelativeLayout commonButtonLayout;

	public BaseButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BaseButtonView(Context context) {
		super(context);
		init(null);
	}

	public BaseButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Reads every attribute before placing anything. It then attaches the container first and the
	 * children in left, right, centre order, so the centre view is drawn above the side images
	 * where they overlap.
	 */
	private void init(AttributeSet attrs) {
		commonButtonLayout = new RelativeLayout(mContext);
		leftIV = new ImageView(mContext);
		rightIV = new ImageView(mContext);
		centerIV = new TextView(mContext);
		int id = -2;// 设置为-2,为了下面判断，不取0 因为有可能传一个0.
		String[] layoutHeight = null;
		String layoutWidth = null;
		String[] layoutMargins = null;
		int layoutBgResId = -2;
		int commonLeftBgResId = -2;
		int commonRightBgResId = -2;
		int commonCenterBgResId = -2;
		String[] commonLeftHeight = null;
		String[] commonRightHeight = null;
		String[] commonCenterHeight = null;
		String commonLeftWidth = null;
		String commonRightWidth = null;
		String commonCenterWidth = null;
		int commonCenterResId = -2;
		// With no attributes (the one-argument constructor) the method stops here. The container
		// is then never attached, and getButton returns an empty layout with no parent.
		if (attrs == null) {
			return;
		}
		// 整个布局
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"layoutParamsHeight", 0);
		if (0 != id) {
			layoutHeight = mContext.getResources().getStringArray(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "layoutParamsWidth",
				0);
		if (0 != id) {
			layoutWidth = mContext.getResources().getString(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "layoutMargins", 0);
		if (0 != id) {
			layoutMargins = mContext.getResources().getStringArray(id);
		}
		// Background and text ids use -2 as the absent marker while size ids use 0, so backgrounds
		// are tested against -2 and sizes against 0.
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "layoutBackground",
				-2);
		if (-2 != id) {
			layoutBgResId = id;
		}
		// The literal "-1" means match parent, and a value equal to the PLATFORM_SCREEN_WIDTH
		// string resource uses contentSize. Any other value is passed with the computed height to
		// getWidgetWidth. If the height array or the width string is missing, the container wraps
		// its content.
		LayoutParams prams = null;
		if (null != layoutHeight && null != layoutWidth) {
			if (layoutWidth.equals("-1")) {
				prams = new LayoutParams(LayoutParams.MATCH_PARENT,
						getWidgetHeight(layoutHeight[index]));
			} else if (layoutWidth
					.equals(mContext.getResources().getString(
							EfunResourceUtil.findStringIdByName(
									mContext,
									"PLATFORM_SCREEN_WIDTH")))) {
				prams = new LayoutParams(contentSize,
						getWidgetHeight(layoutHeight[index]));
			} else {
				int layoutHeights = getWidgetHeight(layoutHeight[index]);
				int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
				prams = new LayoutParams(layoutWidths, layoutHeights);
			}
		}
		if (prams == null) {
			prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (-2 != layoutBgResId) {
			commonButtonLayout.setBackgroundResource(layoutBgResId);
		}
		// The four entries (left, top, right, bottom) are decimal factors of marginSize, truncated
		// toward zero. For example, "0.5" with a marginSize of 30 gives 15 pixels. The array must
		// hold at least four entries.
		if (null != prams && null != layoutMargins) {
			Integer[] margins = new Integer[4];
			margins[0] = (int) (marginSize * Float.parseFloat(layoutMargins[0]));
			margins[1] = (int) (marginSize * Float.parseFloat(layoutMargins[1]));
			margins[2] = (int) (marginSize * Float.parseFloat(layoutMargins[2]));
			margins[3] = (int) (marginSize * Float.parseFloat(layoutMargins[3]));
			prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
		}
		prams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		addView(commonButtonLayout, prams);
		// 左边ImageView
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"commonLeftBackground", -2);
		if (-2 != id) {
			commonLeftBgResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonLeftHeight",
				0);
		if (0 != id) {
			commonLeftHeight = mContext.getResources().getStringArray(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonLeftWidth", 0);
		if (0 != id) {
			commonLeftWidth = mContext.getResources().getString(id);
		}
		// 右边ImageView
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"commonRightBackground", -2);
		if (-2 != id) {
			commonRightBgResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonRightHeight",
				0);
		if (0 != id) {
			commonRightHeight = mContext.getResources().getStringArray(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonRightWidth",
				0);
		if (0 != id) {
			commonRightWidth = mContext.getResources().getString(id);
		}
		// 中间TextView
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"commonCenterBackground", -2);
		if (-2 != id) {
			commonCenterBgResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonCenterHeight",
				0);
		if (0 != id) {
			commonCenterHeight = mContext.getResources().getStringArray(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonCenterWidth",
				0);
		if (0 != id) {
			commonCenterWidth = mContext.getResources().getString(id);
		}
		// 中间文字
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "commonCenterText",
				-2);
		if (-2 != id) {
			commonCenterResId = id;
		}
		// A side image is added only when its background, height and width are all given;
		// otherwise leftIV or rightIV stays detached.
		if (-2 != commonLeftBgResId && null != commonLeftHeight
				&& null != commonLeftWidth) {
			leftIV.setBackgroundResource(commonLeftBgResId);
			int height = getWidgetHeight(commonLeftHeight[index]);
			int width = getWidgetWidth(height, commonLeftWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(CENTER_VERTICAL);
			params.setMargins(marginSize, 0, 0, 0);
			commonButtonLayout.addView(leftIV, params);
		}
		// Mirrors the left image, but pins to the container's right edge with the margin on the
		// right.
		if (-2 != commonRightBgResId && null != commonRightHeight
				&& null != commonRightWidth) {
			rightIV.setBackgroundResource(commonRightBgResId);
			int height = getWidgetHeight(commonRightHeight[index]);
			int width = getWidgetWidth(height, commonRightWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(CENTER_VERTICAL);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.setMargins(0, 0, marginSize, 0);
			commonButtonLayout.addView(rightIV, params);
		}
		// The sized-background branch takes priority: when the centre background, height and width
		// are all present, commonCenterText is ignored.
		if (-2 != commonCenterBgResId && null != commonCenterHeight
				&& null != commonCenterWidth) {
			centerIV.setBackgroundResource(commonCenterBgResId);
			int height = getWidgetHeight(commonCenterHeight[index]);
			int width = getWidgetWidth(height, commonCenterWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			// Not clickable, so the centre view does not claim taps over the container.
			centerIV.setClickable(false);
			params.addRule(CENTER_IN_PARENT);
			commonButtonLayout.addView(centerIV, params);
		} else if (-2 != commonCenterResId) {
			centerIV.setText(commonCenterResId);
			centerIV.getPaint().setFakeBoldText(true);
			centerIV.setTextColor(getResources().getColor(
							EfunResourceUtil.findColorIdByName(mContext,
									"white")));
			centerIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			if (!isPhone) {
				centerIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
			}
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(CENTER_IN_PARENT);
			commonButtonLayout.addView(centerIV, params);
		}
	}

	/**
	 * Returns the inner container rather than this view. With null attributes it has no parent and
	 * no children.
	 */
	public View getButton() {
		return commonButtonLayout;
	}
}
