/*
 * Builds a button-like RelativeLayout from values stored through its setters: a centered bold
 * white text and optional left and right icons. Callers set the type, names and sizes first and
 * then call invalidateView, which creates the child views from whatever was stored at that moment;
 * the setters alone change nothing on screen. An icon is added only when the type selects its side
 * and both its name and its size are set.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 按钮外层 View
 * 
 */
public class BaseButtonView extends BaseRelativeLayout {
	/** 只有左边图片 */
	public static final int BUTTON_TYPE_LEFT = 1;
	/** 只有右边图片 */
	public static final int BUTTON_TYPE_RIGHT = 2;
	/** 左右都有图片 */
	public static final int BUTTON_TYPE_ALL = 3;
	/** bTn的样式 */
	private int mBtnType;
	/** 左边图标的大小 */
	private int[] mLeftSize;
	/** 右边图标的大小 */
	private int[] mRightSize;
	/** 左边图标 */
	private String mLeftName;
	/** 右边图标 */
	private String mRightName;
	/** 中间显示的文字 */
	private String mContentName;

	/**
	 * Created by init, so these stay null until invalidateView runs, and an icon view stays null
	 * when its side is skipped.
	 */
	private TextView contentTV;
	private ImageView leftIV;
	private ImageView rightIV;

	public BaseButtonView(Context context) {
		super(context);
	}

	public BaseButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseButtonView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must come after the setters, because init reads the fields at call time.
	 */
	public void invalidateView() {
		init();
	}

	private void init() {
		// With no content name no text view is added, but the icons are still placed.
		if (mContentName != null) {
			contentTV = new TextView(mContext);
			contentTV.setText(createString(mContentName));
			contentTV.setPadding(marginSize, 0, marginSize, 0);
			contentTV.setTextColor(Color.WHITE);
			contentTV.getPaint().setFakeBoldText(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(contentTV, params);
		}

		// The right icon is pinned to the right edge, vertically centered and inset by marginSize;
		// with BUTTON_TYPE_ALL both this block and the left one run.
		if (mBtnType == BUTTON_TYPE_RIGHT || mBtnType == BUTTON_TYPE_ALL) {
			if (mRightName != null && mRightSize != null) {
				rightIV = new ImageView(mContext);
				rightIV.setBackgroundResource(createDrawable(mRightName));
				// Index 0 is the width and index 1 the height, so the size array needs at least
				// two entries.
				LayoutParams params = new RelativeLayout.LayoutParams(
						mRightSize[0], mRightSize[1]);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.rightMargin = marginSize;
				addView(rightIV, params);
			}
		}

		// Mirrors the right-icon block on the left edge, with a left margin instead.
		if (mBtnType == BUTTON_TYPE_LEFT || mBtnType == BUTTON_TYPE_ALL) {
			if (mLeftName != null && mLeftSize != null) {
				leftIV = new ImageView(mContext);
				leftIV.setBackgroundResource(createDrawable(mLeftName));
				LayoutParams params = new RelativeLayout.LayoutParams(
						mLeftSize[0], mLeftSize[1]);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				params.addRule(RelativeLayout.CENTER_VERTICAL);
				params.leftMargin = marginSize;
				addView(leftIV, params);
			}
		}
	}

	/**
	 * 设置当前按钮的类型
	 * 
	 * @param mBtnType {@value #BUTTON_TYPE_ALL} 等
	 */
	public void setBtnType(int mBtnType) {
		this.mBtnType = mBtnType;
	}

	/**
	 * Expects {width, height} in pixels, as init reads it.
	 */
	public void setLeftSize(int[] mLeftSize) {
		this.mLeftSize = mLeftSize;
	}

	public void setRightSize(int[] mRightSize) {
		this.mRightSize = mRightSize;
	}

	public void setLeftName(String mLeftName) {
		this.mLeftName = mLeftName;
	}

	public void setContentName(String mContentName) {
		this.mContentName = mContentName;
	}

	public void setRightName(String mRightName) {
		this.mRightName = mRightName;
	}

}
