/*
 * Builds, from custom XML attributes, two underlined bold text items separated by a white slash.
 * They sit in an inner horizontal layout that is the only child of this vertical layout. Sizes and
 * margins are turned from ratio strings into pixels using the screen values that BaseLinearLayout
 * computes before this class's init runs. Callers reach the two items through getLeftItem and
 * getRightItem. When the view is built without attributes, the items are created but nothing is
 * added, so the getters return TextViews that are not attached.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.game.contants.Constants;

/**
 * @Title: BaseDoubleUnLineTextView
 */

public class BaseDoubleUnLineTextView extends BaseLinearLayout {
	
    // 左边的按钮
    private TextView itemNo1;
    // 右边的按钮
    private TextView itemNo2;
    
    /**
     * Separator text "/" placed between the two items; it is added only when the first item has
     * text.
     */
    private TextView centerLine;

    /**
     * 用在布局文件中时使用的构造函数
     * 
     */
    public BaseDoubleUnLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 用在代码中构造视图时使用的构造函数
     * 
     */
    public BaseDoubleUnLineTextView(Context context) {
        super(context);
        init(null);
    }

    /**
     * Each attribute comes from the res-auto namespace. Array and string attributes default to 0
     * and plain resource ids default to -2, so a missing attribute leaves its local at that
     * sentinel and the matching step below is skipped.
     */
    @SuppressLint("InlinedApi")
    private void init(AttributeSet attrs) {
        // 先设置Linearlayout的属性
        this.setOrientation(LinearLayout.VERTICAL);
        // 新建内嵌的线性布局
        LinearLayout commonButtonLayout = new LinearLayout(mContext);
        // 创建两个按钮
        itemNo1 = new TextView(mContext);
        itemNo2 = new TextView(mContext);
        centerLine = new TextView(mContext);
        // Fake bold is set on each paint up front, so it applies to whatever text is set later.
        itemNo1.getPaint().setFakeBoldText(true);
        itemNo2.getPaint().setFakeBoldText(true);
        centerLine.getPaint().setFakeBoldText(true);
        
        // 声明属性
        String[] layoutHeight = null; // 布局的高度(外层)
        String layoutWidth = null; // 布局的宽度(外层)
        String[] layoutMargins = null; // 布局的边距
        int layoutBgResId = -2; // 布局的背景
        int itemNo1ValueResId = -2; // 第一个按钮的文字
        int itemNo2ValueResId = -2; // 第二个按钮的文字
        
        // Without attributes the method stops here, leaving all three TextViews created but not
        // attached to any layout.
        if (attrs == null) {
            return;
        }
        // layoutParamsHeight names a string array with one height ratio per orientation; the base
        // class sets index to 0 in landscape and 1 in portrait.
        int resId = attrs.getAttributeResourceValue(namespace, "layoutParamsHeight", 0);
        if (resId != 0) {
            layoutHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue(namespace, "layoutParamsWidth", 0);
        if (resId != 0) {
            layoutWidth = mContext.getResources().getString(resId);
        }
        resId = attrs.getAttributeResourceValue(namespace, "layoutMargins", 0);
        if (resId != 0) {
            layoutMargins = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue(namespace, "layoutBackground", -2);
        if (resId != -2) {
            layoutBgResId = resId;
        }
        resId = attrs.getAttributeResourceValue(namespace, "itemNo1ValueTVText", -2);
        if (resId != -2) {
            itemNo1ValueResId = resId;
        }
        resId = attrs.getAttributeResourceValue(namespace, "itemNo2ValueTVText", -2);
        if (resId != -2) {
            itemNo2ValueResId = resId;
        }

        // Sized only when both height and width are set, else it wraps the content; margins and
        // centering below are applied only when margins are given.
        LayoutParams prams = null;
        
        // 根据属性设置布局
        if (layoutHeight != null && layoutWidth != null) {
            // 表示填满父控件
            if (layoutWidth.equals(MATCH)) {
                // A width of "-1" (MATCH) fills the parent. Height is the orientation's ratio
                // times the screen height, e.g. "0.06" on a 1920 px tall screen gives 115 px.
                prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        getWidgetHeight(layoutHeight[index]));
                // 表示获取资源中规定的宽度
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                // When the width string equals the PLATFORM_SCREEN_WIDTH resource, the base
                // class's contentSize is used, so the width matches other widgets given that same
                // value.
                prams = new LinearLayout.LayoutParams(contentSize, getWidgetHeight(layoutHeight[index]));
                // 表示设置宽度为高度的某一个比例
            } else {
                // 先设置高度
                int layoutHeights = getWidgetHeight(layoutHeight[index]);
                // 再根据高度设置宽度，调用这个方法的前提是namespace中必须
                // 同时设置layoutParamsHeight和layoutParamsWidth
                int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
                // Otherwise the width string is a multiple of the computed height, e.g. a height
                // of 115 px and a width of "3" give 345 px.
                prams = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            }
        }
        if (prams == null) {
            prams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (layoutBgResId != -2) {
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }
        if (prams != null && layoutMargins != null) {
            Integer[] margins = new Integer[4];
            // 设置布局的上下左右4个margin
            margins[0] = (int) (Float.parseFloat(layoutMargins[0]) * marginSize);
            margins[1] = (int) (Float.parseFloat(layoutMargins[1]) * marginSize);
            margins[2] = (int) (Float.parseFloat(layoutMargins[2]) * marginSize);
            margins[3] = (int) (Float.parseFloat(layoutMargins[3]) * marginSize);
            prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            // Centering belongs to the margins block, so without layoutMargins the inner row is
            // neither centered in this layout nor centers its own children.
            prams.gravity = Gravity.CENTER_HORIZONTAL;
            commonButtonLayout.setGravity(Gravity.CENTER);
        }
        // 把按钮线性布局添加到父布局中
        this.addView(commonButtonLayout, prams);

        // 布置第一个按钮信息
        if (itemNo1ValueResId != -2) {
            // The text is wrapped in <u> tags and parsed as HTML to draw the underline, so any
            // HTML markup already in the string resource is also interpreted.
            String itemNo1Value = mContext.getString(itemNo1ValueResId);
            itemNo1Value = "<u>" + itemNo1Value + "</u>";
            itemNo1.setText(Html.fromHtml(itemNo1Value));
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // color takes an RGB triple from the constants and builds the colour int.
            itemNo1.setTextColor(color(Constants.ViewColor.COLORS_UNLINE_TEXT));
            commonButtonLayout.addView(itemNo1, params);
            
            //中间线
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // A quarter of marginSize on each side of the slash, e.g. 13 px when marginSize is 54.
            params.setMargins(marginSize / 4, 0, marginSize / 4, 0);
            centerLine.setText("/");
            centerLine.setTextColor(Color.WHITE);
            commonButtonLayout.addView(centerLine, params);
        }

        // 布置第二个按钮信息
        if (itemNo2ValueResId != -2) {
            // The second item does not depend on the first; if only this one is set, it appears
            // alone with no slash.
            String itemNo2Value = mContext.getString(itemNo2ValueResId);
            itemNo2Value = "<u>" + itemNo2Value + "</u>";
            itemNo2.setText(Html.fromHtml(itemNo2Value));
            LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            itemNo2.setTextColor(color(Constants.ViewColor.COLORS_UNLINE_TEXT));
            commonButtonLayout.addView(itemNo2, params);
        }
    }

    // 获得第一个按钮
    public TextView getLeftItem() {
        // Returned even when no text was configured, in which case the view is not attached to the
        // layout.
        return itemNo1;
    }

    // 获得第二个按钮
    public TextView getRightItem() {
        return itemNo2;
    }
}
