/*
 * Builds a title bar from custom XML attributes as a RelativeLayout row with up to three children.
 * The left child is an image; the right and centre children are each either an image or a text
 * label. init runs once per constructor: it reads the row's size, background and margins and adds
 * the row. It then reads the attributes of the three children and adds each one whose inputs are
 * complete. The right and centre slots use an image when background, height and width are all set
 * and fall back to bold text otherwise.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;

public class BaseTitleView extends BaseRelativeLayout {
	/**
	 * rightIV and centerIV are TextViews, so each can carry either a background image or a text
	 * label.
	 */
	protected ImageView leftIV;
	protected TextView rightIV;
	protected TextView centerIV;

	public BaseTitleView(Context context) {
		super(context);
		init(null);
	}

	public BaseTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@SuppressLint("ResourceAsColor")
	private void init(AttributeSet attrs) {
		RelativeLayout titleLayout = new RelativeLayout(mContext);
		leftIV = new ImageView(mContext);
		rightIV = new TextView(mContext);
		centerIV = new TextView(mContext);

		String[] layoutMargins = null;
		String[] layoutHeight = null;
		String layoutWidth = null;
		// -2 marks an unset resource id; every attribute here is read with 0 as its default and
		// copied only when non-zero, so a missing attribute leaves -2 and its step is skipped.
		int layoutBgResId = -2;
		int leftResId = -2;
		int rightResId = -2;
		int centerResId = -2;
		int centerResStringId = -2;
		int rightResStringId = -2;

		String[] leftHeight = null;
		String[] rightHeight = null;
		String[] centerHeight = null;
		String leftWidth = null;
		String rightWidth = null;
		String centerWidth = null;
		int resId;
		// With no attributes the widget stays empty and both getters return children that have no
		// parent.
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
				"layoutBackground", 0);
		if (resId != 0) {
			layoutBgResId = resId;
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutMargins", 0);
		if (resId != 0) {
			layoutMargins = mContext.getResources().getStringArray(resId);
		}
		RelativeLayout.LayoutParams prams = null;
		// Only "-1" is treated specially here, meaning fill the parent. Any other width string is
		// derived from the height taken from the index entry of layoutHeight, and a missing height
		// or width falls back to WRAP_CONTENT.
		if (layoutHeight != null && layoutWidth != null) {
			if (layoutWidth.equals("-1")) {
				prams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						getWidgetHeight(layoutHeight[index]));
			} else {
				int layoutHeights = getWidgetHeight(layoutHeight[index]);
				int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
				prams = new RelativeLayout.LayoutParams(layoutWidths, layoutHeights);
			}

		}
		if (prams == null) {
			prams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (layoutBgResId != -2) {
			titleLayout.setBackgroundResource(layoutBgResId);
		}
		if (prams != null && layoutMargins != null) {
			// layoutMargins needs at least four integer strings in left, top, right, bottom order,
			// each scaled by marginSize: {"1","0","1","0"} with marginSize 8 gives 8, 0, 8, 0.
			Integer[] margins = new Integer[4];
			margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
			margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
			margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
			margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
			prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
		}
		// The row is attached before its children exist; the children added below still show
		// because they go into this same titleLayout instance.
		addView(titleLayout, prams);

		// 设置标题左按钮
		// 标题左按钮高度
		resId = attrs
				.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "titleLeftHeight", 0);
		if (resId != 0) {
			leftHeight = mContext.getResources().getStringArray(resId);
		}

		// 标题左按钮宽度
		resId = attrs
				.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "titleLeftWidth", 0);
		if (resId != 0) {
			leftWidth = mContext.getResources().getString(resId);
		}

		// 标题左按钮背景
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleLeftBackground", 0);
		if (resId != 0) {
			leftResId = resId;
		}

		// 获得标题右按钮图标高度
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleRightHeight", 0);
		if (resId != 0) {
			rightHeight = mContext.getResources().getStringArray(resId);
		}

		// 标题右按钮宽度
		resId = attrs
				.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "titleRightWidth", 0);
		if (resId != 0) {
			rightWidth = mContext.getResources().getString(resId);
		}

		// 标题右按钮图标背景
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleRightBackground", 0);
		if (resId != 0) {
			rightResId = resId;
		}
		
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleRightText", 0);
		if (resId != 0) {
			rightResStringId = resId;
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleCenterHeight", 0);
		if(resId != 0){
			centerHeight = mContext.getResources().getStringArray(resId);
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleCenterWidth", 0);
		if(resId != 0){
			centerWidth = mContext.getResources().getString(resId);
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleCenterBackground", 0);
		if(resId != 0){
			centerResId = resId;
		}
		resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"titleCenterText", 0);
		if(resId != 0){
			centerResStringId = resId;
		}
		
		// The left image appears only when its background, height and width are all set; it is
		// vertically centred with a left inset of marginSize.
		if (leftResId != -2 && leftHeight != null && leftWidth != null) {
			leftIV.setBackgroundResource(leftResId);
			int height = getWidgetHeight(leftHeight[index]);
			int width = getWidgetWidth(height, leftWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.setMargins(marginSize, 0, 0, 0);
			titleLayout.addView(leftIV, params);

		}
		// An image on the right takes precedence over text: titleRightText is used only when the
		// right background, height or width is missing.
		if (rightResId != -2 && rightHeight != null && rightWidth != null) {
			rightIV.setBackgroundResource(rightResId);
			int height = getWidgetHeight(rightHeight[index]);
			int width = getWidgetWidth(height, rightWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, 0, marginSize, 0);
			titleLayout.addView(rightIV, params);

		}else if(rightResStringId != -2){
			
			rightIV.setText(rightResStringId);
			rightIV.getPaint().setFakeBoldText(true); 
			rightIV.setTextColor(getResources()
					.getColor(EfunResourceUtil.findColorIdByName(mContext, "bg")));
			
			// 15sp is set first and then replaced by 24sp on non-phone devices, so only phones
			// keep 15sp.
			rightIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			if (!isPhone) {
				rightIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, 0, marginSize, 0);
			titleLayout.addView(rightIV, params);
		}
		
		if (centerResId != -2 && centerHeight != null && centerWidth != null) {
			centerIV.setBackgroundResource(centerResId);
			// When isTort() is true, the background set just above is replaced by another drawable
			// looked up by name. The width string is swapped for a matching string resource, while
			// the height still comes from titleCenterHeight.
			if(GameToPlatformParamsSaveUtil.getInstanse().isTort()){
				centerIV.setBackgroundDrawable(mContext.getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(mContext, "efun_platform_logo_untort")));
				centerWidth = EfunResourceUtil.findStringByName(mContext, "PLATFORM_CUSTOM_LOGO_UNTORT_WIDTH");
			}
			int height = getWidgetHeight(centerHeight[index]);
			int width = getWidgetWidth(height, centerWidth);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			titleLayout.addView(centerIV, params);
		}
		else if(centerResStringId != -2){
			
			// Text is the fallback when the centre image inputs are incomplete; it is 24sp on
			// phones and 32sp otherwise.
			centerIV.setText(centerResStringId);
			centerIV.getPaint().setFakeBoldText(true); 
			centerIV.setTextColor(getResources()
					.getColor(EfunResourceUtil.findColorIdByName(mContext, "bg")));
			
			centerIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
			if (!isPhone) {
				centerIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			// The centre child is added last, so where it overlaps the left or right child it is
			// drawn above them.
			titleLayout.addView(centerIV, params);
		}
	}

	/**
	 * Returns the left ImageView, which is attached only if the left background, height and width
	 * attributes were all set.
	 */
	public View getLeftView() {
		return leftIV;
	}

	/**
	 * Returns the right TextView whether it shows an image, shows text, or was never attached.
	 */
	public View getRightView() {
		return rightIV;
	}
}
