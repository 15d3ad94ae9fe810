/*
 * Builds a title bar inside the constructor: a back icon pinned left, a bold black 20sp title
 * centred, and optionally a settings icon pinned right. Subclasses supply the title resource name,
 * the icon size and the settings choice through abstract methods. Because the constructor calls
 * those methods, they run before any subclass field initializer.
 */
package com.talnora.os.ui.view.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A page's title bar: the back icon on the left, the title in the middle, and the settings icon on
 * the right when hasSetButton().
 */
public abstract class BaseTitleView extends BaseRelativeLayout {
	public ImageView backIV;
	/**
	 * Stays null when hasSetButton() returned false, so check it before attaching a listener.
	 */
	public ImageView settingIV;

	/** 标题的字符串资源名 */
	public abstract String titleName();

	/** 返回图标的大小 {宽, 高} */
	public abstract int[] getBackSize();

	/** 是否显示设置图标 */
	public abstract boolean hasSetButton();

	public BaseTitleView(Context context) {
		super(context);
		// Both icons share this one size. The array needs at least two entries, width first and
		// height second.
		int[] size = getBackSize();
		backIV = new ImageView(mContext);
		backIV.setBackgroundResource(createDrawable("efun_title_back"));
		LayoutParams params = new LayoutParams(size[0], size[1]);
		params.addRule(ALIGN_PARENT_LEFT);
		params.addRule(CENTER_VERTICAL);
		params.leftMargin = marginSize;
		addView(backIV, params);

		TextView titleTV = new TextView(mContext);
		titleTV.setText(createString(titleName()));
		titleTV.setTextColor(Color.BLACK);
		titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		titleTV.getPaint().setFakeBoldText(true);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(CENTER_IN_PARENT);
		addView(titleTV, params);

		if (hasSetButton()) {
			settingIV = new ImageView(mContext);
			settingIV.setBackgroundResource(createDrawable("efun_title_setting"));
			params = new LayoutParams(size[0], size[1]);
			params.addRule(ALIGN_PARENT_RIGHT);
			params.addRule(CENTER_VERTICAL);
			params.rightMargin = marginSize;
			addView(settingIV, params);
		}
	}
}
