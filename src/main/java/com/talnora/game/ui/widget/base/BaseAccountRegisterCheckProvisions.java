/*
 * Builds the terms row in code from two string attributes in the layout XML. It exposes the tick
 * box and the terms text so the register screen can read the tick and attach the terms click. With
 * the code-only constructor there are no attributes, so both texts stay empty.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.talnora.game.contants.Constants;
import com.talnora.game.ui.widget.CustomCheckBox;

/**
 * The register screen's terms row: a tick box, the "I agree" text (itemNo1ValueTVText) and the
 * underlined terms link (itemNo2ValueTVText) that the screen makes open the terms page.
 */
public class BaseAccountRegisterCheckProvisions extends BaseLinearLayout {

	private CustomCheckBox checkBox;
	private TextView clauseTV;

	public BaseAccountRegisterCheckProvisions(Context context) {
		super(context);
		init(null);
	}

	public BaseAccountRegisterCheckProvisions(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		checkBox = new CustomCheckBox(mContext);
		TextView agreeTV = new TextView(mContext);
		clauseTV = new TextView(mContext);
		if (attrs != null) {
			// A resource value of 0 means the attribute is absent or not a reference, so the text
			// is left unset.
			int resId = attrs.getAttributeResourceValue(namespace, "itemNo1ValueTVText", 0);
			if (resId != 0) {
				agreeTV.setText(mContext.getString(resId));
			}
			resId = attrs.getAttributeResourceValue(namespace, "itemNo2ValueTVText", 0);
			if (resId != 0) {
				// Wrapping the text in u tags and passing it through Html.fromHtml underlines it.
				clauseTV.setText(Html.fromHtml("<u>" + mContext.getString(resId) + "</u>"));
			}
		}
		agreeTV.setTextColor(Color.WHITE);
		clauseTV.setTextColor(color(Constants.ViewColor.COLORS_UNLINE_TEXT));
		// The views are added left to right in this order: box, agree text, terms link.
		addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(agreeTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(clauseTV, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public CustomCheckBox getCustomCheckBox() {
		return checkBox;
	}

	public TextView getClauseTV() {
		return clauseTV;
	}
}
