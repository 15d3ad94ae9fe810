/*
 * Works out screen-based sizes once, in every constructor, so a subclass can size its children
 * from protected fields. It reads the screen's width, height and orientation from the screen
 * helper and two ratios from resources. From these it derives the margin, the array index and two
 * content sizes. The public helpers turn a ratio string into pixels of the screen height or of a
 * given height.
 */
package com.talnora.game.ui.widget.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;

/**
 * The RelativeLayout twin of BaseLinearLayout: the same screen metrics (margin size, index,
 * content sizes) and the same ratio-to-size conversions, for widgets laid out by rules (the
 * members its subclasses use).
 */
public class BaseRelativeLayout extends RelativeLayout {
	/* 当前环境的上下文 */
	protected Context        mContext;
	/* Efun屏幕处理的工具类 */
	protected EfunScreenUtil mScreen;
	/* 是否是竖屏 */
	protected boolean        isPortrait;
	/* 整个屏幕的宽度 */
	protected int            mWidth;
	/* 整个屏幕的高度 */
	protected int            mHeight;

	/* 根据屏幕宽度计算的边距大小 */
	protected int            marginSize;

	// 内容的尺寸
	protected int            contentSize;
	// 内容的尺寸2
	protected int            contentSize2;

	// 取什么下标
	protected int            index;
	// 是否是手机
	protected boolean        isPhone;
	/**
	 * 用在代码中构造视图时使用的构造函数
	 *
	 */
	public BaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 用在布局文件中时使用的构造函数
	 * 
	 */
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
		// The context is cast to Activity, so building this view from any other Context throws
		// ClassCastException.
		mScreen = EfunScreenUtil.getInStance((Activity) mContext);
		isPortrait = mScreen.isPortrait((Activity) mContext);
		// The view keeps these pixel sizes from construction, and nothing here updates them on
		// rotation.
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();
		isPhone = mScreen.isPhone(context);

		// PLATFORM_INPUT_ITEM_HEIGHT must hold a landscape entry at 0 and a portrait entry at 1,
		// matching index below.
		String[] inputHeight = mContext.getResources()
				.getStringArray(EfunResourceUtil.findArrayIdByName(mContext, "PLATFORM_INPUT_ITEM_HEIGHT"));
		// PLATFORM_INPUT_ITEM_WIDTH is a single string, used the same way in both orientations.
		String inputWidth = mContext.getResources()
				.getString(EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_INPUT_ITEM_WIDTH"));
		if (isPortrait) {
			// Portrait uses a twentieth of the width (720 px gives 36); landscape uses a fiftieth
			// (1280 px gives 25).
			marginSize = mWidth / 20;
			index = 1;
		} else {
			marginSize = mWidth / 50;
			index = 0;
		}
		// Height ratio times screen height times width factor, truncated; 0.1 × 1280 × 5 gives 640
		// px.
		contentSize = (int) (string2double(inputHeight[index]) * mHeight * string2double(inputWidth));
		// The full width less one margin: 720 px in portrait gives 720 - 36 = 684.
		contentSize2 = mWidth - marginSize;
	}

	/**
	 * 字符串型转成double型
	 * 
	 * @return 字符串型转化为double型
	 */
	public double string2double(String s) {
		// A string that is not a number throws NumberFormatException and null throws
		// NullPointerException, so every ratio resource must parse.
		return Double.parseDouble(s);
	}

	/**
	 * 根据设定提供的比例,设置最终的Height
	 * 
	 * @param bl 字符串形式的数字
	 * @return 返回屏幕下该数字的长度，注意这个是绝对值
	 */
	public int getWidgetHeight(String bl) {
		// The result is truncated; "0.075" on a 1080 px height gives 81.
		return (int) (string2double(bl) * mHeight);
	}

	/**
	 * 根据设定提供的比例,设置最终的Width
	 * 
	 * @param height 该视图的高度
	 * @param widths 根据高度得到的比例数字
	 * @return 返回根据比例得到的宽度值，注意这个是绝对值
	 */
	public int getWidgetWidth(int height, String widths) {
		// Ratio times the given height, truncated: "2.5" with a height of 81 gives 202.
		return (int) (string2double(widths) * height);
	}
}
