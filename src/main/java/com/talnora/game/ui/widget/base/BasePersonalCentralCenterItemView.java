/*
 * Builds a vertical list row in code from custom XML attributes. The row is a horizontal box
 * holding an optional left icon, a bold label that takes the spare width, and an optional right
 * icon, with a three-segment divider line below it. All of this is built once in init. init reads
 * each attribute from the res-auto namespace and resolves it through resources. It sizes the
 * children with the inherited index, marginSize, contentSize2, mHeight, getWidgetHeight and
 * getWidgetWidth. The leftIV, rightIV and tvCenterLeft fields keep the created children reachable
 * for subclasses.
 */
package com.talnora.game.ui.widget.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;

public class BasePersonalCentralCenterItemView extends BaseLinearLayout {
    /** 左图标 */
    protected ImageView leftIV;
    /** 右图标 */
    protected ImageView rightIV;

    /** 左text */
    protected TextView tvCenterLeft;

    /**
     * XML inflation path: every child, size and colour below comes from the attributes passed
     * here.
     */
    public BasePersonalCentralCenterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    /**
     * With null attributes init creates the child views but returns before adding any of them, so
     * this instance starts empty.
     */
    public BasePersonalCentralCenterItemView(Context context) {
        super(context);
        init(null);

    }

    @SuppressLint("Recycle")
    private void init(AttributeSet attrs) {
        this.setOrientation(LinearLayout.VERTICAL);
        // The inner box uses LinearLayout's default horizontal orientation and becomes this
        // vertical view's first child. The divider row is added as the second child.
        LinearLayout commonButtonLayout = new LinearLayout(mContext);
        leftIV = new ImageView(mContext);

        rightIV = new ImageView(mContext);

        tvCenterLeft = new TextView(mContext);
        // 布局参数
        int resId = 0;
        String[] layoutMargins = null;
        String[] layoutHeight = null;
        String layoutWidth = null;
        // Every later step reads attributes, so nothing is attached when none exist.
        if (attrs == null) {
            return;
        }
        // Height is a string array picked by the inherited index, width is a single string, and
        // margins is a string array read as left, top, right, bottom.
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "layoutParamsHeight", 0);
        if (resId != 0)
            layoutHeight = mContext.getResources().getStringArray(resId);

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "layoutParamsWidth", 0);
        if (resId != 0)
            layoutWidth = mContext.getResources().getString(resId);

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto", "layoutMargins", 0);
        if (resId != 0)
            layoutMargins = mContext.getResources().getStringArray(resId);
        // 外框背景
        int layoutBgResId = -2;
        // -2 is the not-set marker for resource references in this method, so the background is
        // applied only when the attribute exists.
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "layoutBackground", -2);
        if (resId != -2)
            layoutBgResId = resId;
        LinearLayout.LayoutParams prams = null;
        // Params are sized only when both the height array and the width string are given;
        // otherwise prams wraps the content.
        if (layoutHeight != null && layoutWidth != null) {
            // Width "-1" fills the parent. A width equal to the PLATFORM_SCREEN_WIDTH string uses
            // contentSize2. Any other string goes to getWidgetWidth together with the computed
            // height.
            if (layoutWidth.equals("-1")) {
                prams = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        getWidgetHeight(layoutHeight[index]));
            } else if (layoutWidth.equals(mContext.getResources().getString(
                    EfunResourceUtil.findStringIdByName(mContext,
                            "PLATFORM_SCREEN_WIDTH")))) {
                prams = new LinearLayout.LayoutParams(contentSize2,
                        getWidgetHeight(layoutHeight[index]));
            } else {
                int height = getWidgetHeight(layoutHeight[index]);
                int width = getWidgetWidth(height, layoutWidth);

                prams = new LinearLayout.LayoutParams(width, height);

            }
        }
        if (prams == null) {
            prams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        if (layoutBgResId != -2) {
            commonButtonLayout.setBackgroundResource(layoutBgResId);
        }
        // 添加到view上面
        if (prams != null && layoutMargins != null) {
            // At least four entries are needed and each must parse as an integer, or inflation
            // throws. For example, {"1","2","1","0"} with marginSize 10 gives margins 10, 20, 10,
            // 0. Horizontal centering is set only when margins exist.
            int[] margins = new int[4];
            margins[0] = Integer.parseInt(layoutMargins[0]) * marginSize;
            margins[1] = Integer.parseInt(layoutMargins[1]) * marginSize;
            margins[2] = Integer.parseInt(layoutMargins[2]) * marginSize;
            margins[3] = Integer.parseInt(layoutMargins[3]) * marginSize;
            prams.setMargins(margins[0], margins[1], margins[2], margins[3]);
            prams.gravity = Gravity.CENTER_HORIZONTAL;
        }
        this.addView(commonButtonLayout, prams);

        // left 图片的宽、高、图片设置
        int leftResId = -2;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoLeftBackground", -2);
        // Left and right icon backgrounds use the -2 marker, while their size strings use 0 as
        // absent, matching how the layout size attributes were read.
        if (resId != -2)
            leftResId = resId;

        String leftWidth = null;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoLeftWidth", 0);
        if (resId != 0)
            leftWidth = mContext.getResources().getString(resId);
        String[] leftHeight = null;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoLeftHeight", 0);
        if (resId != 0)
            leftHeight = mContext.getResources().getStringArray(resId);

        // right 图片的宽、高、图片设置
        String[] rightHeight = null;
        String rightWidth = null;
        int rightResId = -2;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoRightBackground", -2);
        if (resId != -2)
            rightResId = resId;

        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoRightWidth", 0);
        if (resId != 0)
            rightWidth = mContext.getResources().getString(resId);
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoRightHeight", 0);
        if (resId != 0)
            rightHeight = mContext.getResources().getStringArray(resId);

        // sdk 一些个性化参数修改
        // 1.字体大小 (an integer resource, read as sp)
        int centerLeftTextSize = -1;
        // The size is an integer resource applied later as sp, so a value of 16 becomes 16sp. -1
        // means leave the TextView's default size.
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoCenterLeftTextSize", -1);
        if (resId != -1)
            centerLeftTextSize = mContext.getResources().getInteger(resId);
        // 2.字体颜色
        int centerLeftTextColorResId = -2;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoCenterLeftTextColor", -2);
        if (resId != -2)
            centerLeftTextColorResId = resId;
        // 3.内容
        int centerLeftTextResId = -2;
        resId = attrs.getAttributeResourceValue(
                "http://schemas.android.com/apk/res-auto",
                "pesonalCentralCententInfoCenterLeftText", -2);
        if (resId != -2)
            centerLeftTextResId = resId;
        // Stays -2 when the left icon is skipped. The divider widths below still subtract and add
        // it.
        int leftwidth = -2;
        // The icon is added only when background, width and height are all supplied. The right
        // icon follows the same rule, so either icon may be missing while the label is always
        // added.
        if (leftResId != -2 && leftHeight != null && leftWidth != null) {
            leftIV.setBackgroundResource(leftResId);
            int height = getWidgetHeight(leftHeight[index]);
            leftwidth = getWidgetWidth(height, leftWidth);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    leftwidth, height);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(marginSize, 0, 0, 0);
            commonButtonLayout.addView(leftIV, params);
        }

        // Without a text attribute the label falls back to a fixed built-in string.
        if (centerLeftTextResId != -2) {
            tvCenterLeft.setText(centerLeftTextResId);
        } else {
            tvCenterLeft.setText("积金商城");
        }
        if (centerLeftTextColorResId != -2) {
            tvCenterLeft.setTextColor(getResources().getColor(
                    centerLeftTextColorResId));
        }
        if (centerLeftTextSize != -1) {
            tvCenterLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    centerLeftTextSize);
        }
        // Weight 1.0 lets the label absorb the leftover width, which pushes the right icon to the
        // far end of the box.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins(marginSize, 0, 0, 0);

        // Bold is faked on the label's own paint, so it holds for whatever text is set above.
        TextPaint tp = tvCenterLeft.getPaint();
        tp.setFakeBoldText(true);// 设置粗体
        commonButtonLayout.addView(tvCenterLeft, params);

        // Added after the label, so it sits last in the horizontal order.
        if (rightResId != -2 && rightHeight != null && rightWidth != null) {
            rightIV.setBackgroundResource(rightResId);
            int height = getWidgetHeight(rightHeight[index]);
            int width = getWidgetWidth(height, rightWidth);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    width, height);
            params1.gravity = Gravity.CENTER_VERTICAL;
            params1.setMargins(0, 0, marginSize, 0);
            commonButtonLayout.addView(rightIV, params1);
        }

        // 判断是否显示线：1为显示（默认），其他值隐藏
        int line = 1;
        // Read as a plain int, not a resource id. An absent attribute or 1 shows the divider, and
        // any other value hides it further down.
        resId = attrs.getAttributeIntValue(
                "http://schemas.android.com/apk/res-auto", "line", 1);
        if (resId != 1) {
            line = resId;
        }
        LinearLayout linelayout = new LinearLayout(mContext);

        // The divider row spans contentSize2 and is centered under the item box.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                contentSize2, LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(linelayout, params1);
        // 线的颜色
        TextView line_before = new TextView(mContext);
        // The three segment widths always add up to contentSize2: leftwidth + 3·marginSize/2, then
        // contentSize2 − leftwidth − 5·marginSize/2, then marginSize. For example, with leftwidth
        // 40 and marginSize 10 they are 55, contentSize2 − 65 and 10. Integer halving still sums
        // exactly for odd margins: with marginSize 5 the parts are 7 and −12 plus 5.
        line_before.setBackgroundResource(EfunResourceUtil.findColorIdByName(
                mContext, "settingInfo_before_line"));
        Log.i("efun", marginSize + "");
        // 线的长度与粗细
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                leftwidth + marginSize * 3 / 2, mHeight / 500);
        // Thickness is mHeight / 500, so a height of 1000 gives 2 px and anything under 500 gives
        // 0.
        linelayout.addView(line_before, params2);
        TextView line_after = new TextView(mContext);

        line_after.setBackgroundResource(EfunResourceUtil.findColorIdByName(
                mContext, "settingInfo_after_line"));
        Log.i("efun", marginSize + "");
        params2 = new LinearLayout.LayoutParams(contentSize2 - leftwidth
                - marginSize * 5 / 2, mHeight / 500);
        linelayout.addView(line_after, params2);
        TextView line_last = new TextView(mContext);
        // The short tail reuses the first segment's colour, so only the middle stretch uses the
        // second colour.
        line_last.setBackgroundResource(EfunResourceUtil.findColorIdByName(
                mContext, "settingInfo_before_line"));
        Log.i("efun", marginSize + "");
        params2 = new LinearLayout.LayoutParams(marginSize, mHeight / 500);
        linelayout.addView(line_last, params2);

        // GONE hides all three segments, but the row container stays attached with nothing visible
        // in it.
        if (line != 1) {
            line_before.setVisibility(View.GONE);
            line_after.setVisibility(View.GONE);
            line_last.setVisibility(View.GONE);
        }
    }
}
