/*
 * Builds a choice item from custom XML attributes. This view is a vertical LinearLayout holding
 * one horizontal LinearLayout row, into which an optional star image, bold title text and bold
 * content text are added in that order. Each piece is read by resource id under the res-auto
 * namespace during construction. init relies on the inherited mContext, index, marginSize and
 * contentSize together with getWidgetHeight and getWidgetWidth. The getters expose the three child
 * views so callers can change them later.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BaseChoiceItemView extends BaseLinearLayout {

	/**
	 * These views are created on every construction but attached to the row only when their
	 * attributes allow, so a getter may return a view with no parent.
	 */
	private ImageView starIV;
	private TextView titleTV;
	private TextView contentTV;

	public BaseChoiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public BaseChoiceItemView(Context context) {
		super(context);
		init(null);
	}

	/**
	 * Reads all attributes first, then attaches the row and fills it. With null attributes it
	 * returns before adding anything, leaving this layout empty.
	 */
	@SuppressLint("InlinedApi")
	private void init(AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		starIV = new ImageView(mContext);
		titleTV = new TextView(mContext);
		contentTV = new TextView(mContext);
		int id = -2;// 设置为-2,为了下面判断，不取0 因为有可能传一个0.
		String[] layoutHeight = null;
		String layoutWidth = null;
		String[] layoutMargins = null;
		int layoutBgResId = -2;
		int choiceItemContentTVBgResId = -2;
		int choiceItemStartIVBgResId = -2;
		String choiceItemContentTVWidth = null;
		String choiceItemStartIVWidth = null;
		String[] choiceItemContentTVHeight = null;
		String[] choiceItemStartIVHeight = null;
		int choiceItemContentTVTextResId = -2;
		int choiceItemTitleTVTextResId = -2;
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
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto", "layoutBackground",
				-2);
		if (-2 != id) {
			layoutBgResId = id;
		}
		// 内容TextView
		id = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/apk/res-auto",
						"choiceItemContentTVBackground", -2);
		if (-2 != id) {
			choiceItemContentTVBgResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemContentTVHeight", 0);
		if (0 != id) {
			choiceItemContentTVHeight = mContext.getResources()
					.getStringArray(id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemContentTVWidth", 0);
		if (0 != id) {
			choiceItemContentTVWidth = mContext.getResources().getString(id);
		}
		id = attrs
				.getAttributeResourceValue(
						"http://schemas.android.com/apk/res-auto",
						"choiceItemContentTVTextResId", -2);
		if (-2 != id) {
			choiceItemContentTVTextResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemTitleTVTextResId", -2);
		if (-2 != id) {
			choiceItemTitleTVTextResId = id;
		}
		// 星星ImageView
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemStartIVBackground", -2);
		if (-2 != id) {
			choiceItemStartIVBgResId = id;
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemStartIVHeight", 0);
		if (0 != id) {
			choiceItemStartIVHeight = mContext.getResources().getStringArray(
					id);
		}
		id = attrs.getAttributeResourceValue(
				"http://schemas.android.com/apk/res-auto",
				"choiceItemStartIVWidth", 0);
		if (0 != id) {
			choiceItemStartIVWidth = mContext.getResources().getString(id);
		}
		// Unlike BaseButtonView, a missing height or width falls back to full width with wrapped
		// height instead of wrapping both.
		LinearLayout.LayoutParams prams = null;
		// Same width rules as the button view: "-1" matches the parent, and the
		// PLATFORM_SCREEN_WIDTH string uses contentSize. Any other value goes through
		// getWidgetWidth with the computed height.
		if (null != layoutHeight && null != layoutWidth) {
			if (layoutWidth.equals("-1")) {
				prams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						getWidgetHeight(layoutHeight[index]));
			} else if (layoutWidth
					.equals(mContext.getResources()
							.getString(
									EfunResourceUtil.findStringIdByName(
											mContext, "PLATFORM_SCREEN_WIDTH")))) {
				prams = new LinearLayout.LayoutParams(contentSize,
						getWidgetHeight(layoutHeight[index]));
			} else {
				int layoutHeights = getWidgetHeight(layoutHeight[index]);
				int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
				prams = new LinearLayout.LayoutParams(layoutWidths,
						layoutHeights);
			}
		} else {
			prams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		if (-2 != layoutBgResId) {
			commonButtonLayout.setBackgroundResource(layoutBgResId);
		}
		// Margin entries here are whole-number multiples of marginSize, parsed with
		// Integer.parseInt, so "2" with a marginSize of 10 gives 20 pixels. The array needs at
		// least four entries, and the row is centred horizontally only when margins are supplied.
		if (null != prams && null != layoutMargins) {
			Integer[] margins = new Integer[4];
			margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
			margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
			margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
			margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
			prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
			prams.gravity = Gravity.CENTER_HORIZONTAL;
		}
		addView(commonButtonLayout, prams);
		// The star needs its background, height and width. It sits first in the row with a left
		// margin of marginSize.
		if (-2 != choiceItemStartIVBgResId && null != choiceItemStartIVHeight
				&& null != choiceItemStartIVWidth) {
			starIV.setBackgroundResource(choiceItemStartIVBgResId);
			int height = getWidgetHeight(choiceItemStartIVHeight[index]);
			int width = getWidgetWidth(height, choiceItemStartIVWidth);
			LinearLayout.LayoutParams prams1 = new LinearLayout.LayoutParams(
					width, height);
			prams1.gravity = Gravity.CENTER_VERTICAL;
			prams1.setMargins(marginSize, 0, 0, 0);
			commonButtonLayout.addView(starIV, prams1);
		}
		// The title needs only its text id. Its left margin is a quarter of marginSize by integer
		// division, so a marginSize of 10 gives 2.
		if (-2 != choiceItemTitleTVTextResId) {
			LinearLayout.LayoutParams prams1 = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleTV.setText(mContext.getString(choiceItemTitleTVTextResId));
			TextPaint tpp = titleTV.getPaint();
			tpp = titleTV.getPaint();
			tpp.setFakeBoldText(true);
			prams1.gravity = Gravity.CENTER_VERTICAL;
			prams1.setMargins(marginSize / 4, 0, 0, 0);
			commonButtonLayout.addView(titleTV, prams1);
		}
		// The content view requires its background, width and height ids, yet the width string is
		// only checked for presence. The view's width is MATCH_PARENT, filling whatever space the
		// star and title leave in the row.
		if (-2 != choiceItemContentTVBgResId
				&& null != choiceItemContentTVWidth
				&& null != choiceItemContentTVHeight) {
			TextPaint tpp = contentTV.getPaint();
			tpp = contentTV.getPaint();
			tpp.setFakeBoldText(true);
			contentTV.setBackgroundResource(choiceItemContentTVBgResId);
			int height = getWidgetHeight(choiceItemContentTVHeight[index]);
			int width = LayoutParams.MATCH_PARENT;
			LinearLayout.LayoutParams prams1 = new LinearLayout.LayoutParams(
					width, height);
			prams1.gravity = Gravity.CENTER_VERTICAL;
			prams1.setMargins(marginSize, 0, marginSize, 0);// 修改边距Margin
			contentTV.setTextColor(Color.BLACK);
			contentTV.setGravity(Gravity.CENTER);
			// Text is optional here. Without it the content view shows only its background, and
			// without the background branch the text id is never applied.
			if (-2 != choiceItemContentTVTextResId) {
				contentTV.setText(mContext
						.getString(choiceItemContentTVTextResId));
			}
			commonButtonLayout.addView(contentTV, prams1);
		}
	}

	public ImageView getStarView() {
		return starIV;
	}

	public TextView getTitleView() {
		return titleTV;
	}

	public TextView getContentTV() {
		return contentTV;
	}
}
