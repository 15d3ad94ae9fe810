/*
 * Builds a row with an experience bar drawn by DrawRoundRectViewUtil and an icon laid over the
 * bar's left end, inside an outer RelativeLayout that is sized, margined and backgrounded from
 * custom XML attributes. Every constructor calls init once, and init does all the work. It reads
 * each attribute as a resource id, resolves it to a string or string array, and turns that into
 * pixels through the base class helpers getWidgetHeight and getWidgetWidth. The bar's size depends
 * on the icon's, so the icon attributes are read before the bar is set up. Callers reach the bar
 * and the icon through the getters.
 */
package com.talnora.game.ui.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.utils.DrawRoundRectViewUtil;

/**
 * 等级信息.
 */
public class BaseAccountInfoLevelBasicView extends BaseRelativeLayout {


    /**
     * Protected, so subclasses can reach it. Sized in init to ewidth by eheight.
     */
    protected DrawRoundRectViewUtil experienceBarTV;

    private ImageView iconIV;


    /**
     * Bar size in pixels set by init: eheight is three fifths of the icon height and ewidth is
     * contentSize2 minus iconWidth. Both stay 0 when attrs is null, because init returns before
     * computing them.
     */
    protected int ewidth;
    protected int eheight;
    /**
     * Icon width worked out in init. It stays 0 when the icon attributes are missing, which leaves
     * the bar at the full contentSize2 width with no left margin.
     */
    protected int iconWidth;
    
    

    private RelativeLayout bodyLayout;

    public BaseAccountInfoLevelBasicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public BaseAccountInfoLevelBasicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BaseAccountInfoLevelBasicView(Context context) {
        super(context);
        init(null);
    }

    /**
     * The child views are created before the attrs check, so the getters return views even when
     * attrs is null. In that case nothing is attached and the view stays empty.
     */
    private void init(AttributeSet attrs) {

        RelativeLayout commonButtonLayout = new RelativeLayout(mContext);

        iconIV = new ImageView(mContext);
        bodyLayout = new RelativeLayout(mContext);
        experienceBarTV = new DrawRoundRectViewUtil(mContext);

        String[] layoutHeight = null;
        String[] layoutMargins = null;
        String layoutWidth = null;

        String[] iconIVHeight = null;
        String iconIVWidth = null;

        // -2 marks a resource id as not given. Each lookup either defaults to -2, or defaults to 0
        // and copies only nonzero ids, so -2 remains whenever the attribute is absent.
        int layoutBgResId = -2;
        int iconIVBgResId = -2;
        int levelColorResId = -2;

        int resId = 0;

        if (attrs == null) {
            return;
        }
        // outer layout params
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsHeight", 0);
        if (resId != 0) {
            layoutHeight = mContext.getResources().getStringArray(resId);
        }
        
        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutParamsWidth", 0);

        if (resId != 0) {
            layoutWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutBackground", 0);

        if (resId != 0) {
            layoutBgResId = resId;
        }


        resId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "layoutMargins", 0);
        if (resId != 0) {
            layoutMargins = mContext.getResources().getStringArray(resId);
        }

        RelativeLayout.LayoutParams prams = null;
        // The outer size needs both the height array and the width string, and the height is the
        // entry at index. A width of "-1" gives match parent, and a width equal to the
        // PLATFORM_SCREEN_WIDTH string gives contentSize. Any other width string is converted
        // using the height resolved first. If either value is missing, the size falls back to wrap
        // content below.
        if (layoutHeight != null && layoutWidth != null) {
            if (layoutWidth.equals("-1")) {
                prams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getWidgetHeight(layoutHeight[index]));
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                prams = new RelativeLayout.LayoutParams(contentSize, getWidgetHeight(layoutHeight[index]));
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
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }

        // layoutMargins must hold at least four integer strings in left, top, right, bottom order,
        // each multiplied by marginSize. For example, {"1","2","1","0"} with marginSize 10 gives
        // 10, 20, 10, 0. A non-numeric entry throws NumberFormatException.
        if (prams != null && layoutMargins != null) {
            Integer margins[] = {
                    (Integer.parseInt(layoutMargins[0]) * marginSize),
                    (Integer.parseInt(layoutMargins[1]) * marginSize),
                    (Integer.parseInt(layoutMargins[2]) * marginSize),
                    (Integer.parseInt(layoutMargins[3]) * marginSize)
            };
            prams.setMargins(margins[0], margins[1],
                    margins[2], margins[3]);
        }
        prams.addRule(CENTER_HORIZONTAL);
        addView(commonButtonLayout, prams);


        //初始化 bodyLayout
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutBackground", -2);
        if (resId != -2) {
            iconIVBgResId = resId;
        }

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutWidth", 0);
        if (resId != 0) {
            iconIVWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "AccountInfoBodyBgBodyLayoutHeight", 0);
        if (resId != 0) {
            iconIVHeight = mContext.getResources().getStringArray(resId);
        }

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "AccountInfoLevelColorBackground", -2);
        if (resId != -2) {
            levelColorResId = resId;
        }

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        commonButtonLayout.addView(bodyLayout, params);

        
        int iconHeight = 0;
        // The icon gets explicit size params only when its background, height array and width
        // string are all present. Otherwise iconHeight stays 0.
        if (iconIVBgResId != -2 && iconIVHeight != null && iconIVWidth != null) {
            iconIV.setBackgroundResource(iconIVBgResId);

            int layoutHeights = iconHeight = getWidgetHeight(iconIVHeight[index]);
            iconWidth = getWidgetWidth(layoutHeights, iconIVWidth);
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(iconWidth, layoutHeights);
            params1.addRule(RelativeLayout.CENTER_VERTICAL);
            params1.addRule(RelativeLayout.ALIGN_LEFT);
            iconIV.setLayoutParams(params1);

        }

        // Bar height is three fifths of the icon height, so a 100 px icon gives 60 px. With no
        // icon it is 0. The left margin of iconWidth/3 shifts the bar right, so the icon covers
        // only the bar's left end.
        eheight = iconHeight * 3 / 5;
        ewidth = contentSize2 - iconWidth;
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ewidth,eheight);
        params1.setMargins(iconWidth/3,0 , 0, 0);
        if (levelColorResId != -2) {
            experienceBarTV.setColorResId(levelColorResId);
        }
        experienceBarTV.setMwidth(ewidth);
        experienceBarTV.setMheight(eheight);
        // The base width handed to the bar is 45% of the icon width, for example 45.0 for a 100 px
        // icon. getEwidth subtracts the same amount.
        experienceBarTV.setBaseWidth((float)(iconWidth*0.45));
        experienceBarTV.setText("1024");

        experienceBarTV.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "bg")));

        // Non-phone layouts use 24sp text; phones keep the bar's default text size.
        if (!isPhone) {
            experienceBarTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        experienceBarTV.setGravity(Gravity.CENTER);

      params1.addRule(CENTER_VERTICAL);
        bodyLayout.addView(experienceBarTV, params1);

        
        // Added after the bar so that RelativeLayout draws the icon on top of the bar's left end.
        bodyLayout.addView(iconIV);

    }

    public DrawRoundRectViewUtil getExperienceBarTV() {
        return experienceBarTV;
    }

    public ImageView getIconIV() {
        return iconIV;
    }

    /**
     * Bar width minus 45% of the icon width, truncated by the int cast. For example, ewidth 500
     * and iconWidth 100 give 455.
     */
    public int getEwidth() {
        return (int)(ewidth-iconWidth*0.45);
    }

}
