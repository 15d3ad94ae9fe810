/*
 * Builds one text input, either single-line or a fixed five-line box, from custom XML attributes
 * and wraps it in an inner layout added to this vertical layout. The outer size and margins come
 * from ratio strings resolved with the base class's screen values. The EditText's own size depends
 * only on marginSize. Callers read or fill the field through getEditText. Without attributes the
 * EditText is created but never attached.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 单行或多行输入框
 * 
 * @Title: BaseEditTextView
 */

public class BaseEditTextView extends BaseLinearLayout {
	
    // 输入栏
    private EditText ContentET;

    /**
     * 用在布局文件中时使用的构造函数
     * 
     */
    public BaseEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * 用在代码中构造视图时使用的构造函数
     * 
     */
    public BaseEditTextView(Context context) {
        super(context);
        init(null);
    }

    /**
     * A missing attribute leaves its local at a sentinel (null, -2, or 1 for multiLineOrNot), and
     * each later step checks that sentinel before applying anything.
     */
    @SuppressLint("InlinedApi")
    private void init(AttributeSet attrs) {
        // 先设置Linearlayout的属性
        this.setOrientation(LinearLayout.VERTICAL);
        // 新建内嵌的线性布局
        LinearLayout commonButtonLayout = new LinearLayout(mContext);
        // 创建输入窗
        ContentET = new EditText(mContext);
        // 声明属性
        String[] layoutHeight = null; // 布局的高度(外层)
        String layoutWidth = null; // 布局的宽度(外层)
        String[] layoutMargins = null; // 布局的边距
        int layoutBgResId = -2; // 布局的背景
        int contentETBgResId = -2; // 输入栏的背景
        int cententTextResId = -2; // 输入栏的文字提示
        int multiLineOrNot = 1; // 是否多文本框,默认为false
        // Returning here leaves the EditText detached, though getEditText still returns it.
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
        resId = attrs.getAttributeResourceValue(namespace, "contentETBackground", -2);
        if (resId != -2) {
            contentETBgResId = resId;
        }
        // The hint is kept as a string resource id and later passed to setHint as an id.
        resId = attrs.getAttributeResourceValue(namespace, "cententETHintTextResId", -2);
        if (resId != -2) {
            cententTextResId = resId;
        }
        // multiLineOrNot is read as a plain integer, not a resource. The default, 1, means single
        // line, and any other value selects the multi-line box.
        resId = attrs.getAttributeIntValue(namespace, "multiLineOrNot", 1);
        if (resId != 1) {
            multiLineOrNot = resId;
        }

        // Unlike the sibling widgets, which then wrap both, without both sizes this becomes
        // match_parent width by wrap_content height, so the margin block depends only on
        // layoutMargins.
        LayoutParams prams;
        // 根据属性设置布局
        if (layoutHeight != null && layoutWidth != null) {
            // 表示填满父控件
            if (layoutWidth.equals(MATCH)) {
                // index picks the landscape (0) or portrait (1) entry of the height array, and
                // that entry is multiplied by the screen height.
                prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        getWidgetHeight(layoutHeight[index]));
                // 表示获取资源中规定的宽度
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext, "PLATFORM_SCREEN_WIDTH")))) {
                // A width string equal to the PLATFORM_SCREEN_WIDTH resource selects the base
                // class's contentSize as the width.
                prams = new LinearLayout.LayoutParams(contentSize, getWidgetHeight(layoutHeight[index]));
                // 表示设置宽度为高度的某一个比例
            } else {
                // 先设置高度
                int layoutHeights = getWidgetHeight(layoutHeight[index]);
                // 再根据高度设置宽度，调用这个方法的前提是namespace中必须
                // 同时设置layoutParamsHeight和layoutParamsWidth
                int layoutWidths = getWidgetWidth(layoutHeights, layoutWidth);
                // Width is the configured factor times the computed height, e.g. a height of 100
                // px and a factor of "4" give 400 px.
                prams = new LinearLayout.LayoutParams(layoutWidths, layoutHeights);
            }
        } else {
            // 如果没有设定，则默认宽度充满父布局，高度自适应
            prams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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
            // Only the outer layout is centered horizontally; the inner layout's own gravity is
            // left unchanged.
            prams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        // 把线性布局添加到父布局中
        this.addView(commonButtonLayout, prams);

        // 布置输入栏
        if (contentETBgResId != -2) {
            ContentET.setBackgroundResource(contentETBgResId);
        }

        // 提示的文字
        if (cententTextResId != -2) {
            ContentET.setHint(cententTextResId);
        }
        // 非手机设备字体大小设置为24sp
        if (!isPhone) {
            ContentET.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        LayoutParams prams1;
        // For the multi-line box, min and max lines are both 5, which fixes the height at five
        // lines. Text starts at the top, and long input wraps and scrolls vertically instead of
        // scrolling sideways.
        if (multiLineOrNot != 1) {
            // 多文本框的属性设置
            prams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            prams1.setMargins(marginSize, 0, marginSize, 0);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            ContentET.setVerticalScrollBarEnabled(true);
            ContentET.setSingleLine(false);
            ContentET.setMinLines(5);
            ContentET.setMaxLines(5);
            ContentET.setGravity(Gravity.TOP);
            ContentET.setHorizontallyScrolling(false);
            // 把文本框添加到布局当中
            commonButtonLayout.addView(ContentET, prams1);
        } else {
            // 单行文本框设置
            int height = marginSize * 2;
            prams1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height);
            prams1.setMargins(marginSize, 0, marginSize, 0);
            prams1.gravity = Gravity.CENTER_VERTICAL;
            ContentET.setSingleLine(true);
            ContentET.setGravity(Gravity.CENTER_VERTICAL);
            // 把文本框添加到布局当中
            commonButtonLayout.addView(ContentET, prams1);
        }
    }

    /**
     * Returns the same instance whether or not init attached it to the layout.
     */
    public EditText getEditText() {
        return ContentET;
    }

}
