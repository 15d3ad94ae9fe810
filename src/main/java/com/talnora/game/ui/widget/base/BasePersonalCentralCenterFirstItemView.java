/*
 * Builds a member-info block made of a horizontal row and a thin divider beneath it. The row holds
 * an optional avatar image, a weighted column with a member line and a member-ID line (each a bold
 * label followed by a value), and an optional stored-value image. Sizes, images, texts and colours
 * come from custom res-auto attributes. When an attribute is absent, the code uses built-in label
 * texts and black label colour instead. Every child view is created before attrs is checked, so
 * the getters return views even when init exits early, though those views are then never added.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.GameToPlatformParamsSaveUtil;

public class BasePersonalCentralCenterFirstItemView extends BaseLinearLayout {

	/**
	 * Created at the start of init. headerIV and storedValue join the row only when their
	 * background, width and height attributes all resolve.
	 */
	private ImageView headerIV;
	private ImageView storedValue;
	private TextView MemberTV;
	private TextView MemberValueTV;
	private TextView MemberIDTV;
	private TextView MemberIDValueTV;
	private LinearLayout scoreLayout;
	
	public BasePersonalCentralCenterFirstItemView(Context context) {
		super(context);
		init(null);
	}

	public BasePersonalCentralCenterFirstItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}
	
	/**
	 * Children are added in display order. Inside the row that order is header, score column,
	 * stored-value image. The divider is added to this vertical view after the row, so it sits
	 * below the row.
	 */
	@SuppressLint("Recycle") private void init(AttributeSet attrs){
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		
		headerIV = new ImageView(mContext);
		storedValue = new ImageView(mContext);
		MemberTV = new TextView(mContext);
		MemberValueTV = new TextView(mContext);
		MemberIDTV = new TextView(mContext);
		MemberIDValueTV = new TextView(mContext);
		
		scoreLayout = new LinearLayout(mContext);
		scoreLayout.setOrientation(LinearLayout.VERTICAL);
		
		int rHeightId = -2;
		int rWidthId = -2;
		int marginId = -2;
		int lBackgroundId = -2;
		int lleftBackgroundId = -2;
		int lstoredbackgroudId = -2;
		int lleftHeightId = -2;
		int lstoredHeightId = -2;
		int lleftWidthId = -2;
		int lstoredWidthId = -2;
		
		int textIdMember = -2;
		int colorIdMember = -2;
		
		int textIdMemberID = -2;
		int colorIdMemberID = -2;
		
		int textIdMemberValue = -2;
		int colorIdMemberValue = -2;
		
		int textIdMemberIDValue = -2;
		int colorIdMemberIDValue = -2;
		
		String[] rHeights = null;
		String rWidth = null;
		String[] lleftHeights = null;
		String[] lstoredHeights = null;
		String lleftWidth = null;
		String lstoredWidth = null;
		String[] mArraysTv =null;
		
		
		// With no attrs this view gets no children at all, while the fields above already hold
		// their unattached views.
		if (attrs == null) {
			return;
		}
		rHeightId =attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsHeight", 0);
		if (rHeightId!=0) {
			rHeights = mContext.getResources().getStringArray(rHeightId);
		}

		rWidthId =attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsWidth", 0);
		if (rWidthId!=0) {
			rWidth = mContext.getResources().getString(rWidthId);
		}
		
		marginId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutMargins", 0);
		if (marginId!=0) {
			mArraysTv = mContext.getResources().getStringArray(marginId);
		}
		
		lBackgroundId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutBackground", -2);
		
		LayoutParams prams = null;
		
		// Applies the same width rules as the multi-button view: "-1" means MATCH_PARENT, a match
		// with PLATFORM_SCREEN_WIDTH means contentSize2, and any other value is scaled from the
		// height by getWidgetWidth.
		if (rHeights!=null&&rWidth!=null) {
			if (rWidth.equals("-1")) {
				prams = new LayoutParams(LayoutParams.MATCH_PARENT, getWidgetHeight(rHeights[index]));
			}else {
				
				if (rWidth.equals(mContext.getResources().getString(EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
					prams = new LayoutParams(contentSize2, getWidgetHeight(rHeights[index]));
					
				}else {
					
					int height = getWidgetHeight(rHeights[index]);
					int width = getWidgetWidth(height, rWidth);
					
					prams = new LayoutParams(width, height);
				}
			}
		}
		if (prams == null) {
			prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		
		if (lBackgroundId !=-2) {
			commonButtonLayout.setBackgroundResource(lBackgroundId);
		}
		
			
		if (prams != null) {
			if (mArraysTv!=null) {
				
				// Needs at least four numeric strings, used as left, top, right and bottom
				// multiples of marginSize. For example, {"0","1","0","1"} gives only top and
				// bottom margins of marginSize.
				Integer[] mArrays = new Integer[4];
				
				mArrays[0] = Integer.parseInt(mArraysTv[0])*marginSize;
				mArrays[1] = Integer.parseInt(mArraysTv[1])*marginSize;
				mArrays[2] = Integer.parseInt(mArraysTv[2])*marginSize;
				mArrays[3] = Integer.parseInt(mArraysTv[3])*marginSize;
				
				prams.setMargins(mArrays[0], mArrays[1], mArrays[2], mArrays[3]);
				prams.gravity = Gravity.CENTER_HORIZONTAL;
			}
		}
		addView(commonButtonLayout,prams);
		
		// These attributes are read only after the row is attached. They fill the row itself, so
		// the row's own placement is already fixed by this point.
		lleftBackgroundId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineLeftBackground", -2);
		
		lleftWidthId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineLeftWidth", 0);
		if (lleftWidthId!=0) {
			lleftWidth = mContext.getResources().getString(lleftWidthId);
		}
		
		
		lleftHeightId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineLeftHeight", 0);
		if (lleftHeightId!=0) {
			lleftHeights = mContext.getResources().getStringArray(lleftHeightId);
		}
		
		lstoredbackgroudId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineStoredValueBackground", -2);
		
		lstoredWidthId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineStoredValueWidth", 0);
		if (lstoredWidthId!=0) {
			lstoredWidth = mContext.getResources().getString(lstoredWidthId);
		}
		
		
		lstoredHeightId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineStoredValueHeight", 0);
		if (lstoredHeightId!=0) {
			lstoredHeights = mContext.getResources().getStringArray(lstoredHeightId);
		}
		
		textIdMember = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberText", -2);
		
		colorIdMember = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberTextColor", -2);
		
		textIdMemberValue = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberValueText", -2);
		
		colorIdMemberValue = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberValueTextColor", -2);
		
		textIdMemberID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberIDText", -2);
		
		colorIdMemberID = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberIDTextColor", -2);
		
		textIdMemberIDValue = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberIDValueText", -2);
		
		colorIdMemberIDValue = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "personalCentralFirstLineMemberIDValueTextColor", -2);
		
		
		
		// The header height comes from the array entry at the inherited index. getWidgetWidth then
		// derives the width from that height and the width string.
		if ( (lleftBackgroundId != -2)&&(lleftHeights != null)&&(lleftWidth != null)) {
			
			// When the shared GameToPlatformParamsSaveUtil instance reports isTort, a drawable
			// looked up by name replaces the attribute background. Sizing still comes from the
			// attributes.
			if (GameToPlatformParamsSaveUtil.getInstanse().isTort()) {
				headerIV.setBackgroundDrawable(mContext.getResources().getDrawable(EfunResourceUtil.findDrawableIdByName(mContext, "efun_platform_app_header_default_untort")));
			}else {
				headerIV.setBackgroundResource(lleftBackgroundId);
			}
			
			
			
			int height = getWidgetHeight(lleftHeights[index]);
			int width = getWidgetWidth(height, lleftWidth);
			
			LayoutParams params = new LayoutParams(width, height);
			params.setMargins(marginSize, 0, 0, 0);
			params.gravity = Gravity.CENTER_VERTICAL;
			commonButtonLayout.addView(headerIV,params);
			
		}
		
		// Weight 1 lets the score column take the row's leftover width, which pushes the
		// stored-value image to the far right end.
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
		params.setMargins(marginSize/2, 0, marginSize/2, 0);
		scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
		params.gravity = Gravity.CENTER_VERTICAL;
		commonButtonLayout.addView(scoreLayout,params);
		
		
		LinearLayout centerFirstLineLayout = new LinearLayout(mContext);
		LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 0, 0, 0);
		centerFirstLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		centerFirstLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.addView(centerFirstLineLayout,params1);
		// Text attributes hold resource ids, so setText(int) resolves them. A value of -2 means
		// the attribute was absent, and the built-in label is used.
		if (textIdMember != -2) {
			MemberTV.setText(textIdMember);
		}else {
			MemberTV.setText("会员：");
		}
		if (colorIdMember != -2) {
			MemberTV.setTextColor(getResources().getColor(colorIdMember));
		}else {
			
			MemberTV.setTextColor(Color.BLACK);
		}
		int heightt = LayoutParams.WRAP_CONTENT;
		int widtht = LayoutParams.WRAP_CONTENT;
		LayoutParams params2 = new LayoutParams(widtht, heightt);
		params2.gravity = Gravity.CENTER_VERTICAL;
		// Bold is faked through the paint, so the label looks bold without a bold typeface.
		TextPaint tp = MemberTV.getPaint(); 
		tp.setFakeBoldText(true); 
		centerFirstLineLayout.addView(MemberTV,params2);
		
		if (textIdMemberValue != -2) {
			MemberValueTV.setText(textIdMemberValue);
		}else {
			MemberValueTV.setText("示例用户");
		}
		// Value texts have no colour fallback, so they keep the TextView default colour when the
		// attribute is absent.
		if (colorIdMemberValue != -2) {
			MemberValueTV.setTextColor(getResources().getColor(colorIdMemberValue));
		}
		 heightt = LayoutParams.WRAP_CONTENT;
		widtht = LayoutParams.WRAP_CONTENT;
		LayoutParams params3 = new LayoutParams(widtht, heightt);
		params3.gravity = Gravity.CENTER_VERTICAL;
		centerFirstLineLayout.addView(MemberValueTV,params3);
		
		
		LinearLayout centerSecondLineLayout = new LinearLayout(mContext);
		LayoutParams params4 = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, 0, 0, 0);
		centerSecondLineLayout.setGravity(Gravity.CENTER_VERTICAL);
		centerSecondLineLayout.setOrientation(LinearLayout.HORIZONTAL);
		scoreLayout.addView(centerSecondLineLayout,params4);
		if (textIdMemberID != -2) {
			MemberIDTV.setText(textIdMemberID);
		}else {
			MemberIDTV.setText("会员ID：");
		}
		if (colorIdMemberID != -2) {
			MemberIDTV.setTextColor(getResources().getColor(colorIdMemberID));
		}else {
			
			MemberIDTV.setTextColor(Color.BLACK);
		}
		int heighttt = LayoutParams.WRAP_CONTENT;
		int widthttt = LayoutParams.WRAP_CONTENT;
		LayoutParams params5 = new LayoutParams(widthttt, heighttt);
		params5.gravity = Gravity.CENTER_VERTICAL;
		TextPaint tpp = MemberIDTV.getPaint(); 
		tpp.setFakeBoldText(true); 
		centerSecondLineLayout.addView(MemberIDTV,params5);

		if (textIdMemberIDValue != -2) {
			MemberIDValueTV.setText(textIdMemberIDValue);
		}else {
			MemberIDValueTV.setText("1234567890001");
		}
		if (colorIdMemberIDValue != -2) {
			MemberIDValueTV.setTextColor(getResources().getColor(colorIdMemberIDValue));
		}
		 heightt = LayoutParams.WRAP_CONTENT;
		widtht = LayoutParams.WRAP_CONTENT;
		LayoutParams params6 = new LayoutParams(widtht, heightt);
		params6.gravity = Gravity.CENTER_VERTICAL;
		centerSecondLineLayout.addView(MemberIDValueTV,params6);
		
		// The stored-value image follows the same all-three-attributes rule as the header. Its
		// right margin of marginSize mirrors the header's left margin.
		if ( (lstoredbackgroudId != -2)&&(lstoredHeights != null)&&(lstoredWidth != null)) {
			
			storedValue.setBackgroundResource(lstoredbackgroudId);
			
			int height = getWidgetHeight(lstoredHeights[index]);
			int width = getWidgetWidth(height, lstoredWidth);
			
			LayoutParams params7 = new LayoutParams(width, height);
			params7.setMargins(0, 0, marginSize, 0);
			params7.gravity = Gravity.CENTER_VERTICAL;
			commonButtonLayout.addView(storedValue,params7);
			
		}
		
		
		// The divider shows only when the line attribute is 1, which is also the default. Any
		// other value sets all three strips to GONE, so they take no space.
		int line = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "line", 1);
		
		LinearLayout linelayout = new LinearLayout(mContext);
		int lineLayoutHeight = LayoutParams.WRAP_CONTENT;
		// The divider row is contentSize2 wide, which matches the sum of its strips: marginSize +
		// (contentSize2 - 2*marginSize) + marginSize.
		int lineLayoutwidth = contentSize2;
		LayoutParams prams1 = new LayoutParams(lineLayoutwidth, lineLayoutHeight);
		prams1.gravity = Gravity.CENTER_HORIZONTAL;
		addView(linelayout, prams1);
		
		View line_before = new TextView(mContext);
		line_before.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "settingInfo_before_line"));
		Log.i("efun", marginSize + "");
		// Strip thickness is mHeight/500 with integer division. For example, mHeight = 1920 gives
		// 3 px, and any mHeight below 500 gives 0.
		LayoutParams prams2 = new LayoutParams(marginSize, mHeight/500);		
		linelayout.addView(line_before, prams2);
		
		View line_after = new TextView(mContext);
		line_after.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "settingInfo_after_line"));
		Log.i("efun", marginSize + "");
		LayoutParams prams3 = new LayoutParams(contentSize2 - marginSize*2, mHeight/500);		
		linelayout.addView(line_after, prams3);
		
		View line_last = new TextView(mContext);
		line_last.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "settingInfo_before_line"));
		Log.i("efun", marginSize + "");
		LayoutParams prams4 = new LayoutParams(marginSize, mHeight/500);		
		linelayout.addView(line_last, prams4);
		
		if(line != 1){
			line_before.setVisibility(View.GONE);
			line_after.setVisibility(View.GONE);
			line_last.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The getters return the same instances init created, so changes made through them appear in
	 * the block when the matching attributes placed those views.
	 */
	public ImageView getHeaderIV() {
		return headerIV;
	}

	public ImageView getStoredValue() {
		return storedValue;
	}

	public TextView getMemberValueTV() {
		return MemberValueTV;
	}

	public TextView getMemberIDValueTV() {
		return MemberIDValueTV;
	}
	
}
