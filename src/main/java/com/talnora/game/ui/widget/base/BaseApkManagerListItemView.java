/*
 * Builds, in code, one row of a list of downloaded games: a check box, an optional header image, a
 * weighted middle column and an optional hidden delete image, placed side by side in one inner
 * container. The middle column stacks a bold single-line name, a horizontal progress bar and a
 * line holding state, size and time texts. Sizes, backgrounds, name text and name color come from
 * custom res-auto attributes, which init reads once before it builds the tree. Callers then fill
 * the row through the getters.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;

public class BaseApkManagerListItemView extends BaseLinearLayout {

	private TextView apkNameTV;
	private ImageView headerIV;
	private ImageView deleteIV;
	private CheckBox checkBox;

	private ProgressBar progressBar; // 进度条
	private TextView apkStateTV; // 游戏状态
	private TextView apkSizeTV; // 游戏大小
	private TextView apkTimeTV; // 游戏下载/安装时间
	private LinearLayout scoreLayout;

	/**
	 * Without attributes, init creates the child views and returns before adding any of them, so
	 * the getters return views that are not attached to this layout.
	 */
	public BaseApkManagerListItemView(Context context) {
		super(context);
		init(null);
	}

	public BaseApkManagerListItemView(Context context, AttributeSet attrs) {

		super(context, attrs);
		init(attrs);

	}

	/**
	 * Reads every attribute first, then builds the tree in a fixed order: container, check box,
	 * header, middle column, footer.
	 */
	@SuppressLint("Recycle")
	private void init(AttributeSet attrs) {
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		checkBox = new CheckBox(mContext);
		headerIV = new ImageView(mContext);
		deleteIV = new ImageView(mContext);
		apkNameTV = new TextView(mContext);

		scoreLayout = new LinearLayout(mContext);
		scoreLayout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal); // 进度条
		apkStateTV = new TextView(mContext); // 游戏状态
		apkSizeTV = new TextView(mContext); // 游戏大小
		apkTimeTV = new TextView(mContext); // 游戏下载/安装时间

		// Each child gets a fixed id from 10001 to 10007, so it can be found by id within the
		// row's view tree.
		checkBox.setId(10001);
		headerIV.setId(10002); // Apk头像图片
		apkNameTV.setId(10003); // Apk名字
		progressBar.setId(10004);// 下载的进度
		apkStateTV.setId(10005);
		apkSizeTV.setId(10006); // 已经下载的Apk占用的空间大小
		apkTimeTV.setId(10007); // 已经下载的Apk的时间戳
		// For the backgrounds, the name text and the name color, -2 marks "not set" in the build
		// steps below; the height and width values are tested for null instead.
		int layoutParamsHeightResId = 0;
		String[] layoutParamsHeights = null;
		int layoutParamsWidthResId = 0;
		String layoutParamsWidth = null;
		int layoutMarginsResId = 0;
		String[] layoutMargins = null;
		int layoutBackgroundResId = 0;

		int itemApkHeaderBackgroundResId = 0;
		int itemApkHeaderHeightResId = 0;
		String[] itemApkHeaderHeights = null;
		int itemApkHeaderWidthResId = 0;
		String itemApkHeaderWidth = null;

		int itemApkFooterBackgroundResId = 0;
		int itemApkFooterHeightResId = 0;
		String[] itemApkFooterHeights = null;
		int itemApkFooterWidthResId = 0;
		String itemApkFooterWidth = null;
		int itemApkGameNameTVTextResId = 0;
		int itemApkGameNameTVTextColorResId = 0; // 需要找到颜色的资源Id

		// With no attribute set nothing is read or added, because every later step depends on the
		// res-auto values.
		if (attrs == null) {
			return;
		}
		// Height attributes name string arrays and width attributes name single strings; a missing
		// attribute yields 0 and leaves the array or string null.
		layoutParamsHeightResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutParamsHeight", 0);
		if (layoutParamsHeightResId != 0) {
			layoutParamsHeights = mContext.getResources().getStringArray(layoutParamsHeightResId);
		}

		layoutParamsWidthResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutParamsWidth", 0);
		if (layoutParamsWidthResId != 0) {
			layoutParamsWidth = mContext.getResources().getString(layoutParamsWidthResId);
		}

		layoutMarginsResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutMargins", 0);
		if (layoutMarginsResId != 0) {
			layoutMargins = mContext.getResources().getStringArray(layoutMarginsResId);
		}
		// Here the default is -2 directly, so an absent attribute skips setBackgroundResource on
		// the container.
		layoutBackgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"layoutBackground", -2);

		itemApkHeaderBackgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkHeaderBackground", 0);
		if (itemApkHeaderBackgroundResId == 0) {
			itemApkHeaderBackgroundResId = -2;
		}
		itemApkHeaderHeightResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkHeaderHeight", 0);
		if (itemApkHeaderHeightResId != 0) {
			itemApkHeaderHeights = mContext.getResources().getStringArray(itemApkHeaderHeightResId);
		}
		itemApkHeaderWidthResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkHeaderWidth", 0);
		if (itemApkHeaderWidthResId != 0) {
			itemApkHeaderWidth = mContext.getResources().getString(itemApkHeaderWidthResId);
		}

		itemApkFooterBackgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkFooterBackground", 0);
		if (itemApkFooterBackgroundResId == 0) {
			itemApkFooterBackgroundResId = -2;
		}
		itemApkFooterHeightResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkFooterHeight", 0);
		if (itemApkFooterHeightResId != 0) {
			itemApkFooterHeights = mContext.getResources().getStringArray(itemApkFooterHeightResId);
		}
		itemApkFooterWidthResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkFooterWidth", 0);
		if (itemApkFooterWidthResId != 0) {
			itemApkFooterWidth = mContext.getResources().getString(itemApkFooterWidthResId);
		}
		itemApkGameNameTVTextResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkGameNameTVText", 0);
		if (itemApkGameNameTVTextResId == 0) {
			itemApkGameNameTVTextResId = -2;
		}
		itemApkGameNameTVTextColorResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"itemApkGameNameTVTextColor", 0);
		if (itemApkGameNameTVTextColorResId == 0) {
			itemApkGameNameTVTextColorResId = -2;
		}

		// The row height comes from the entry at index of the height string array. With no array,
		// the row wraps its content.
		LayoutParams prams = null;
		if (layoutParamsHeights != null) {
			prams = new LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					getWidgetHeight(layoutParamsHeights[index]));
		}
		if (prams == null) {
			prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		if (layoutBackgroundResId != -2) {
			commonButtonLayout.setBackgroundResource(layoutBackgroundResId);
		}
		// All further children go into commonButtonLayout, a LinearLayout left at its default
		// horizontal orientation, so the order of the addView calls below is their left-to-right
		// order.
		this.addView(commonButtonLayout, prams);

		int wc = LayoutParams.WRAP_CONTENT; // 自适应宽
		int fp = LayoutParams.WRAP_CONTENT;// 自适应高

		LayoutParams params;
		params = new LayoutParams(wc, fp);
		// A non-clickable check box does not consume touches, so taps reach the row, and the
		// checked state is left to code that holds getCheckBox.
		checkBox.setClickable(false);
		// Left inset of half marginSize; for example, marginSize 30 gives 15 pixels between the
		// container edge and the box.
		params.setMargins(marginSize / 2, 0, 0, 0);
		params.gravity = Gravity.CENTER_VERTICAL;
		commonButtonLayout.addView(checkBox, params);

		// The header is added only when the background, the height array and the width string are
		// all present; otherwise the check box sits directly beside the middle column.
		if (itemApkHeaderBackgroundResId != -2) {
			if (itemApkHeaderHeights != null && itemApkHeaderWidth != null) {
				// When isTort reports true, a drawable looked up by name replaces the attribute
				// background; in both cases the size still comes from the attributes.
				if (GameToPlatformParamsSaveUtil.getInstanse().isTort()) {
					headerIV.setBackgroundDrawable(
							mContext.getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(mContext,
									"efun_platform_app_header_default_untort")));
				} else {
					headerIV.setBackgroundResource(itemApkHeaderBackgroundResId);
				}
				// The entry at the inherited index sets the height, and the width is derived from
				// that height and the width string.
				int headerHeight = getWidgetHeight(itemApkHeaderHeights[index]);
				int headerwidth = getWidgetWidth(headerHeight, itemApkHeaderWidth);
				params = new LayoutParams(headerwidth, headerHeight);
				params.setMargins(marginSize / 2, 0, 0, 0);
				params.gravity = Gravity.CENTER_VERTICAL;
				commonButtonLayout.addView(headerIV, params);
			}
		}
		// Weight 1 lets the middle column take all the width left over after the check box, header
		// and footer.
		params = new LayoutParams(wc, fp, 1.0f); // 自适应
		params.setMargins(marginSize / 2, 0, marginSize / 2, 0);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		params.gravity = Gravity.CENTER_VERTICAL;
		commonButtonLayout.addView(scoreLayout, params);

		// 游戏名字行
		LinearLayout centerFirstLineLayout = new LinearLayout(mContext);
		params = new LayoutParams(wc, fp);
		params.setMargins(0, 0, 0, 0);
		centerFirstLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		centerFirstLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.addView(centerFirstLineLayout, params);
		// A name text resource replaces the default text; the name is then drawn bold on one line
		// and cut with an ellipsis at the end when it is too long.
		if (itemApkGameNameTVTextResId != -2) {
			apkNameTV.setText(itemApkGameNameTVTextResId);
		} else {
			apkNameTV.setText("Bomb Me");
		}
		if (itemApkGameNameTVTextColorResId != -2) {
			apkNameTV.setTextColor(getResources().getColor(itemApkGameNameTVTextColorResId));
		} else {
			apkNameTV.setTextColor(Color.BLACK);
		}
		// On non-phone layouts the text is set to 22sp; on phones it keeps the TextView default
		// size.
		if (!isPhone) {
			apkNameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}
		wc = LayoutParams.WRAP_CONTENT; // 自适应宽
		fp = LayoutParams.WRAP_CONTENT;// 自适应高
		params = new LayoutParams(wc, fp);

		params.gravity = Gravity.CENTER_VERTICAL;
		TextPaint tp = apkNameTV.getPaint();
		tp.setFakeBoldText(true);
		apkNameTV.setEllipsize(TextUtils.TruncateAt.END);
		apkNameTV.setSingleLine();
		centerFirstLineLayout.addView(apkNameTV, params);

		// 游戏进度条行
		LinearLayout centerSecondLineLayout = new LinearLayout(mContext);
		// The progress row and the bar inside it are fixed fractions of mHeight; with mHeight 1920
		// that gives 48 and 32 pixels, so the bar fits inside the row.
		params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight / 40);
		params.setMargins(0, 0, 0, 0);
		centerSecondLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		scoreLayout.addView(centerSecondLineLayout, params);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight / 60);
		progressBar.setIndeterminate(false);
		// Progress values are on a 0 to 100 scale.
		progressBar.setMax(100);
		// The drawable is looked up by name at runtime, so that name must exist among the app's
		// drawables.
		progressBar.setProgressDrawable(mContext.getResources().getDrawable(
				EfunResourceUtil.findDrawableIdByName(mContext, "efun_platform_download_progress_horizontal_patch")));
		params.gravity = Gravity.CENTER_VERTICAL;
		centerSecondLineLayout.addView(progressBar, params);

		// 游戏状态行
		LinearLayout centerBottomLineLayout = new LinearLayout(mContext);
		params = new LayoutParams(wc, fp);
		params.setMargins(0, 0, 0, 0);
		centerBottomLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		scoreLayout.addView(centerBottomLineLayout, params);
		// State, size and time all start with the same default text in black, and callers
		// overwrite them through the getters.
		apkStateTV.setText("Bomb Me");
		apkStateTV.setTextColor(Color.BLACK);
		if (!isPhone) {
			apkStateTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}
		wc = LayoutParams.WRAP_CONTENT; // 自适应宽
		fp = LayoutParams.WRAP_CONTENT;// 自适应高
		params = new LayoutParams(wc, fp);
		params.gravity = Gravity.CENTER_VERTICAL;
		tp = apkStateTV.getPaint();
		tp.setFakeBoldText(true);
		centerBottomLineLayout.addView(apkStateTV, params);

		// apkSizelayout has weight 1, so the state text stays at the left, the time text goes to
		// the right end, and the size text sits in the spare width between them.
		LinearLayout apkSizelayout = new LinearLayout(mContext);
		params = new LayoutParams(wc, fp, 1.0f); // 自适应
		params.setMargins(marginSize / 2, 0, marginSize / 2, 0);
		apkSizelayout.setGravity(Gravity.CENTER_VERTICAL);
		params.gravity = Gravity.CENTER_VERTICAL;
		centerBottomLineLayout.addView(apkSizelayout, params);
		apkSizeTV.setText("Bomb Me");
		apkSizeTV.setTextColor(Color.BLACK);
		if (!isPhone) {
			apkSizeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}
		wc = LayoutParams.WRAP_CONTENT; // 自适应宽
		fp = LayoutParams.WRAP_CONTENT;// 自适应高
		params = new LayoutParams(wc, fp);
		params.gravity = Gravity.CENTER_VERTICAL;
		tp = apkSizeTV.getPaint();
		tp.setFakeBoldText(true);
		apkSizelayout.addView(apkSizeTV, params);

		apkTimeTV.setText("Bomb Me");
		apkTimeTV.setTextColor(Color.BLACK);
		if (!isPhone) {
			apkTimeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
		}
		wc = LayoutParams.WRAP_CONTENT; // 自适应宽
		fp = LayoutParams.WRAP_CONTENT;// 自适应高
		params = new LayoutParams(wc, fp);
		params.gravity = Gravity.CENTER_VERTICAL;
		tp = apkTimeTV.getPaint();
		tp.setFakeBoldText(true);
		centerBottomLineLayout.addView(apkTimeTV, params);

		// Like the header, the delete image needs a background, a height array and a width string;
		// it is added last, which places it at the right end.
		if (itemApkFooterBackgroundResId != -2) {
			if (itemApkFooterHeights != null && itemApkFooterWidth != null) {
				deleteIV.setBackgroundResource(itemApkFooterBackgroundResId);
				int deleteHeight = getWidgetHeight(itemApkFooterHeights[index]);
				int deletewidth = getWidgetWidth(deleteHeight, itemApkFooterWidth);
				params = new LayoutParams(deletewidth, deleteHeight);
				params.setMargins(0, 0, marginSize / 2, 0);
				params.gravity = Gravity.CENTER_VERTICAL;
				commonButtonLayout.addView(deleteIV, params);
				// GONE keeps the delete image out of layout until it is made visible, so the
				// weighted middle column also takes its space.
				deleteIV.setVisibility(View.GONE);
			}
		}

	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

	public ImageView getHeaderIV() {
		return headerIV;
	}

	public TextView getApkNameTV() {
		return apkNameTV;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getApkStateTV() {
		return apkStateTV;
	}

	public TextView getApkSizeTV() {
		return apkSizeTV;
	}

	public TextView getApkTimeTV() {
		return apkTimeTV;
	}

}
