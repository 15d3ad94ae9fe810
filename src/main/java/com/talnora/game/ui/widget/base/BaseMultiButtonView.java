/*
 * Builds a vertical layout holding one row of equally wide text buttons, configured entirely from
 * custom XML attributes in the res-auto namespace. init reads resource ids for the outer row's
 * size, margins and background, and then for the button background, size and label array. Each
 * optional piece is applied only when its attribute resolves. The outer row holds an inner
 * horizontal strip, and that strip gets one background LinearLayout per label, each wrapping a
 * bold white TextView. The wrappers are kept in a map keyed by position, and getButtons returns
 * them to callers.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class BaseMultiButtonView extends BaseLinearLayout{

	private int mLayoutHeight;
	/**
	 * Button wrappers keyed 0..n-1 in label order. This stays null unless all four button
	 * attributes resolve, which includes the case where the single-argument constructor is used.
	 */
	private HashMap<Integer, View> itemBgIVMaps;
	public BaseMultiButtonView(Context context) {
		super(context);
		init(null);
	}

	public BaseMultiButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(attrs);
	}
	
	/**
	 * Every attribute is read with a sentinel default (0 or -2), so an absent attribute can be
	 * told apart from a real resource id. The tree is then built top-down: outer row, inner strip,
	 * one wrapper per label. With null attrs the method returns before adding any child.
	 */
	@SuppressLint({ "Recycle", "UseSparseArrays" }) private void init(AttributeSet attrs){
		setOrientation(LinearLayout.VERTICAL);
		LinearLayout commonButtonLayout = new LinearLayout(mContext);
		
		int rHeightId = -2;
		int rWidthId = -2;
		int marginId = -2;
		int lBackgroundId = -2;
		int buttonBgId = -1;
		int itemWidth = -2;
		int rItemHeightId = -2;
		int itemBgSize = -2;
		int mode = -2;
		
		String[] rHeights = null;
		String rWidth = null;
		String[] itemHeights = null;
		String itemWidths = null;
		String[] itemBgHeights = null;
		String itemBgWidths = null;
		String[] mArraysTv =null;
		String[] itemTexts = null;
		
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
		
		buttonBgId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewItemBackground", -2);
		
		// itemBgSize serves as a scratch id for three different attributes; each result is
		// consumed before the next lookup overwrites it.
		itemBgSize = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewItemBackgroundWidth", 0);
		if (itemBgSize!=0) {
			itemBgWidths = mContext.getResources().getString(itemBgSize);
		}
		
		itemBgSize = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewItemBackgroundHeight", 0);
		if (itemBgSize!=0) {
			itemBgHeights= mContext.getResources().getStringArray(itemBgSize);
		}
		
		// This string array supplies the button labels, and its length sets how many buttons are
		// built.
		itemBgSize = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewDrawables", -2);
		if (itemBgSize!=-2) {
			itemTexts = mContext.getResources().getStringArray(itemBgSize);
		}
		
		itemWidth = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewItemWidth", 0);
		if (itemWidth!=0) {
			itemWidths = mContext.getResources().getString(itemWidth);
		}
		
		rItemHeightId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewItemHeight", 0);
		if (rItemHeightId!=0) {
			itemHeights = mContext.getResources().getStringArray(rItemHeightId);
		}
		
		mode = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "MultiButtonViewMode", 0);
		
		LayoutParams prams = null;
		
		// A width string of "-1" means MATCH_PARENT. A string equal to the PLATFORM_SCREEN_WIDTH
		// resource uses contentSize2. Any other value goes to getWidgetWidth together with the
		// computed height.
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
			
			mLayoutHeight = getWidgetHeight(rHeights[index]);
		}
		if (prams == null) {
			prams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		}
		
		if (lBackgroundId !=-2) {
			commonButtonLayout.setBackgroundResource(lBackgroundId);
		}
		
			
		if (prams != null) {
			if (mArraysTv!=null) {
				
				// The margins array must hold at least four numeric strings, read as left, top,
				// right and bottom multiples of marginSize. For example, {"1","0","1","0"} gives
				// marginSize, 0, marginSize, 0.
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
		
		LinearLayout mLayout = new LinearLayout(mContext);
		
		LayoutParams  pLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	    pLayoutParams.gravity = Gravity.CENTER_VERTICAL;
	    pLayoutParams.setMargins(marginSize, 0, marginSize, 0);
		 mLayout.setOrientation(LinearLayout.HORIZONTAL);
		commonButtonLayout.addView(mLayout,pLayoutParams);

		LayoutParams  params = null;
		if (itemBgWidths!=null&&itemBgHeights!=null&&buttonBgId!=-2&&itemTexts!=null) {
			
			// Multiplication comes before division in the width formula. For example, with
			// contentSize2 = 1000, marginSize = 40 and three labels: 40*2/2 = 40, so (1000 - 80 -
			// 40) / 3 = 293 px per button after integer division.
			int height = getWidgetHeight(itemBgHeights[index]);
			// content width shared equally by all buttons, with half-margin gaps between them
			int buttonBgWidth = (contentSize2-marginSize*2-marginSize*(itemTexts.length-1)/2)/(itemTexts.length);
			params = new LayoutParams(buttonBgWidth,height);
			
			params.gravity = Gravity.CENTER_VERTICAL;
		    // This right margin of marginSize/2 is the gap that the width formula reserves between
		    // buttons.
		    params.setMargins(0, 0, marginSize/2, 0);
		}
		
		if (params!=null) {
			itemBgIVMaps = new HashMap<Integer, View>(itemTexts.length);
			for (int i = 0; i < itemTexts.length; i++) {
				TextView itemBgTV = new TextView(mContext);
				LinearLayout rLayout = new LinearLayout(mContext);
				rLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				
				rLayout.setBackgroundResource(buttonBgId);
				mLayout.addView(rLayout,params);
				
				itemBgTV.setText(itemTexts[i]);
				// The label is not clickable, so touches reach the wrapper layout, which is what
				// getButtons returns.
				itemBgTV.setClickable(false);
				itemBgTV.getPaint().setFakeBoldText(true);
				itemBgTV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "white")));
				
				itemBgTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
				if(!isPhone){
					itemBgTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
				}
				LayoutParams itemBgParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				itemBgParams.gravity = Gravity.CENTER_VERTICAL;
				rLayout.addView(itemBgTV, itemBgParams);

				
				itemBgIVMaps.put(i, rLayout);
			}
			
		}
	}
	

	
	/**
	 * Copies the map's values into an array in the map's iteration order. The map must already
	 * have been built by init, because the first size call runs on itemBgIVMaps.
	 */
	public View[] getButtons(){
		View[] buttonIV = new View[itemBgIVMaps.size()];
		Collection<View> list  = itemBgIVMaps.values();
		Iterator<View> iterator = list.iterator();

		for (int i = 0; i < itemBgIVMaps.size(); i++) {
			buttonIV[i] = iterator.next();
		}
		return buttonIV;
	}
	
}
