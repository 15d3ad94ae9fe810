/*
 * Builds a vertical stack of text buttons on a colored panel from custom res-auto attributes: a
 * background resource, a height string array and a text string array. One button is made per text
 * entry, all with the same background and height, and each is stored in btnMaps under its
 * position. getButtons returns those button containers as an array. Without the needed attributes
 * no buttons are built and getButtons returns an empty array.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class BaseAppManagerHomeView extends BaseLinearLayout {

	/**
	 * Keyed by button position; init replaces it when buttons are built and otherwise leaves it
	 * empty.
	 */
	private HashMap<Integer, View> btnMaps = new HashMap<Integer, View>();

	public BaseAppManagerHomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);

	}

	/**
	 * With no attributes, init sets the orientation and returns, so no panel and no buttons are
	 * added.
	 */
	public BaseAppManagerHomeView(Context context) {
		super(context);
		init(null);
	}

	@SuppressLint({ "Recycle", "UseSparseArrays" })
	private void init(AttributeSet attrs) {
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		int downButtonHeightResId = 0;
		String[] downButtonHeights = null;
		int downButtonBackgroundResId = 0;
		String[] downButtonTextStringIds = null;
		if (attrs == null) {
			return;
		}
		downButtonHeightResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"downButtonHeight", 0);
		if (downButtonHeightResId != 0) {
			downButtonHeights = mContext.getResources().getStringArray(downButtonHeightResId);
		}
		downButtonBackgroundResId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"downButtonBackground", -2);
		// The text array attribute is looked up twice, once to test it against 0 and once to load
		// the array.
		downButtonTextStringIds = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
				"downButtonTextStrings", 0) != 0
						? mContext.getResources().getStringArray(attrs
								.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "downButtonTextStrings", 0))
						: null;
		int wc = LayoutParams.MATCH_PARENT;
		int fp = LayoutParams.FILL_PARENT;
		LayoutParams prams = null;
		prams = new LayoutParams(wc, fp);
		commonButtonLayout
				.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "account_app_manager_body_bg_color"));
		// Full marginSize on the panel's left, right and bottom, none on top.
		prams.setMargins(marginSize, 0, marginSize, marginSize);
		commonButtonLayout.setOrientation(LinearLayout.VERTICAL);
		this.addView(commonButtonLayout, prams);
		// Buttons are built only when the background, height array and text array are all given.
		// Otherwise btnMaps stays empty.
		if (downButtonBackgroundResId != -2) {
			if (downButtonHeights != null && downButtonTextStringIds != null) {
				// Sized to the number of texts; each text makes one button, so a text array of
				// three entries gives three buttons.
				btnMaps = new HashMap<Integer, View>(downButtonTextStringIds.length);
				for (int i = 0; i < downButtonTextStringIds.length; i++) {
					LinearLayout btnLayout = new LinearLayout(mContext);
					btnLayout.setBackgroundResource(downButtonBackgroundResId);
					// Every button uses the entry at the inherited index rather than entry i, so
					// all buttons share one height and the height array needs no entry per button.
					int btnHeight = getWidgetHeight(downButtonHeights[index]);
					wc = LayoutParams.MATCH_PARENT;
					fp = btnHeight;
					LayoutParams params = new LayoutParams(wc, fp);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					// A top margin of marginSize spaces each button from the one above it; the
					// last button gets no bottom margin of its own.
					params.setMargins(marginSize, marginSize, marginSize, 0);
					btnLayout.setOrientation(LinearLayout.HORIZONTAL);
					btnLayout.setGravity(Gravity.CENTER);
					commonButtonLayout.addView(btnLayout, params);
					TextView btnTV = new TextView(mContext);
					btnTV.setText(downButtonTextStringIds[i]);
					TextPaint tp = btnTV.getPaint();
					tp.setFakeBoldText(true);
					btnTV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "white")));
					// 24sp by default, raised to 28sp on non-phone layouts.
					btnTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					if (!isPhone) {
						btnTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
					}

					wc = LayoutParams.WRAP_CONTENT; // 自适应宽
					fp = LayoutParams.WRAP_CONTENT; // 自适应高
					LayoutParams prams1 = new LayoutParams(wc, fp);
					prams1.gravity = Gravity.CENTER;
					btnLayout.addView(btnTV, prams1);
					// The container is stored rather than the TextView, so whatever is set on it
					// covers the whole button area.
					btnMaps.put(i, btnLayout);
				}

			}
		}

	}

	/**
	 * Copies the map values into an array of the same size in the map's iteration order; the
	 * length equals the number of buttons built, and is zero when none were built.
	 */
	public View[] getButtons() {
		View[] buttonIV = new View[btnMaps.size()];
		Collection<View> list = btnMaps.values();
		Iterator<View> iterator = list.iterator();
		for (int i = 0; i < btnMaps.size(); i++) {
			buttonIV[i] = iterator.next();
		}
		return buttonIV;
	}

}
