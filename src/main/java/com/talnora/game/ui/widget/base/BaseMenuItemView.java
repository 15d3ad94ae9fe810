/*
 * Builds a menu row with an optional icon and a bold white label inside an inner horizontal
 * layout. A thin divider line is placed above or below that row in this vertical layout. Sizing
 * follows the same attribute-and-ratio scheme as the other widgets, using screen values prepared
 * by BaseLinearLayout. The icon and label are added only when their attributes are complete, and
 * nothing is added when the view is built without attributes.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 显示图标和文字的菜单项
 * 
 * @Title: BaseMenuItemView
 */

public class BaseMenuItemView extends BaseLinearLayout {

    /**
     * Icon at the left of the row, sized by menuLeftHeight and menuLeftWidth.
     */
    protected ImageView leftIV;
    protected TextView rightIV;
    /**
     * Label text; on non-phone devices it is enlarged to 30sp before any attribute is read.
     */
    protected TextView centerIV;

    /**
     * 用在代码中构造视图时使用的构造函数
     * 
     */
    public BaseMenuItemView(Context context) {
        super(context);
        init(null);
    }

    /**
     * 用在布局文件中时使用的构造函数
     * 
     */
    public BaseMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * Attributes are read in two passes. The row's size, margins and background come first, so the
     * row can be added before anything is placed in it; the icon, label and line attributes
     * follow.
     */
    @SuppressLint("ResourceAsColor")
    private void init(AttributeSet attrs) {
        // 先设置Linearlayout的属性
        this.setOrientation(LinearLayout.VERTICAL);
        // 新建内嵌的线性布局
        LinearLayout commonButtonLayout = new LinearLayout(mContext);
        // 创建图标,文字及结尾
        leftIV = new ImageView(mContext);
        rightIV = new TextView(mContext);
        centerIV = new TextView(mContext);
        // 非手机设备字体大小设置为30sp
        if (!isPhone) {
            centerIV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }
        // 声明属性
        String[] layoutHeight = null; // 布局的高度(外层)
        String layoutWidth = null; // 布局的宽度(外层)
        String[] layoutMargins = null; // 布局的边距
        int layoutBgResId = -2; // 布局的背景
        int leftResId = -2; // 左边按钮的图片
        int centerTextResId = -2;// 中心文字
        String[] leftHeight = null;
        String leftWidth = null;

        // With no attributes the method returns before anything is added, so the view stays empty.
        if (attrs == null) {
            return;
        }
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

        // Wraps the content unless both layoutParamsHeight and layoutParamsWidth are set.
        LayoutParams prams = null;

        // 根据属性设置布局
        if (layoutHeight != null && layoutWidth != null) {
            // 表示填满父控件
            if (layoutWidth.equals(MATCH)) {
                // Height is the orientation's entry in the array (index 0 in landscape, 1 in
                // portrait) times the screen height.
                prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        getWidgetHeight(layoutHeight[index]));
                // 表示获取资源中规定的宽度
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                prams = new LinearLayout.LayoutParams(contentSize, getWidgetHeight(layoutHeight[index]));
                // 表示设置宽度为高度的某一个比例
            } else {
                // 先设置高度
                int layoutHeights = getWidgetHeight(layoutHeight[index]);
                // 再根据高度设置宽度，调用这个方法的前提是namespace中必须
                // 同时设置layoutParamsHeight和layoutParamsWidth
                int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
                // Otherwise the width is the factor times the computed height.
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
            margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
            margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
            margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
            margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
            prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        // 把线性布局添加到父布局中
        this.addView(commonButtonLayout, prams);

        // 布置左边图标
        resId = attrs.getAttributeResourceValue(namespace, "menuLeftHeight", 0);
        if (resId != 0) {
            leftHeight = mContext.getResources().getStringArray(resId);
        }
        resId = attrs.getAttributeResourceValue(namespace, "menuLeftWidth", 0);
        if (resId != 0) {
            leftWidth = mContext.getResources().getString(resId);
        }

        resId = attrs.getAttributeResourceValue(namespace, "menuLeftBackground", -2);
        if (resId != -2) {
            leftResId = resId;
        }
        // 布置中间文字
        resId = attrs.getAttributeResourceValue(namespace, "menuCenterText", -2);
        if (resId != -2) {
            centerTextResId = resId;
        }

        LayoutParams prams1;
        // 如果图片不为空,就添加图标
        if (leftResId != -2 && leftHeight != null && leftWidth != null) {
            leftIV.setBackgroundResource(leftResId);
            // The icon height uses the same per-orientation ratio, and its width is the factor
            // times that height, e.g. 90 px with "1" gives a 90 px square.
            int height = getWidgetHeight(leftHeight[index]);
            int width = getWidgetWidth(height, leftWidth);
            prams1 = new LinearLayout.LayoutParams(width, height);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            // A left margin of one marginSize separates the icon from the row's edge.
            prams1.setMargins(marginSize, 0, 0, 0);
            commonButtonLayout.addView(leftIV, prams1);
        }

        if (centerTextResId != -2) {
            centerIV.setText(centerTextResId);
            centerIV.getPaint().setFakeBoldText(true);
            centerIV.setTextColor(Color.WHITE);
            prams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            // Half a marginSize separates the label from the icon or, when there is no icon, from
            // the row's edge.
            prams1.setMargins(marginSize / 2, 0, 0, 0);
            commonButtonLayout.addView(centerIV, prams1);
        }

        // 分割线及其在布局中的位置
        int lineMode = 1;
        // "line" is a plain integer used as the divider's child position in this layout. At this
        // point the row is the only child, so 1 (the default) or -1 puts the line below the row, 0
        // puts it above, and larger values are outside the range addView accepts.
        resId = attrs.getAttributeIntValue(namespace, "line", 1);
        if (resId != 1) {
            lineMode = resId;
        }
        View line = new TextView(mContext);
        // The divider's fill comes from the menu_line colour resource, looked up by name.
        line.setBackgroundResource(EfunResourceUtil.findColorIdByName(mContext, "menu_line"));
        // The divider height is mHeight / 500 in integer division, e.g. 3 px on a 1920 px tall
        // screen; screens shorter than 500 px give 0, so the line does not show.
        prams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mHeight / 500);
        this.addView(line, lineMode, prams1);
    }
}
